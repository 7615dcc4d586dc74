package download

import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2

/**
 * The callback of DownloadController.enqueueDownload: each request Fetch took gets a row in the
 * controller's listener, marked as video or photo, with the media url as its thumbnail. The
 * listener is then told its list changed.
 */
class EnqueueListener(val controller: DownloadController, val url: String?, val isVideo: Boolean) : Func<List<Pair<Request, Error>>> {
    override fun call(result: List<Pair<Request, Error>>) {
        for ((request, error) in result) {
            // Requests Fetch refused are skipped; only those with no error get a row.
            if (error != Error.NONE) continue
            // The answer comes later, and the listener may be gone by then; the download is then
            // dropped.
            controller.fetcher.getDownload(request.id, Func2 { download ->
                val adapter = controller.listener
                if (download != null && adapter != null) {
                    adapter.upsertDownload(download)
                    // upsertDownload must leave a row with this id, or index is -1 and the lookup
                    // below throws.
                    val index = adapter.downloads.indexOfFirst { it.id == download.id }
                    adapter.downloads[index].isVideo = isVideo
                    adapter.downloads[index].thumbnailUrl = url
                    adapter.notifyItemChanged(index)
                    adapter.listener.onDownloadsChanged()
                }
            })
        }
    }
}
