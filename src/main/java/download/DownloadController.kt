/*
 * Wraps one Fetch instance that runs one download at a time, reports progress every two seconds
 * and uses the app's OkHttp client. Every download it enqueues goes into a fixed group, which the
 * removal and listing calls query. enqueueDownload builds the target file path and the request;
 * removeFinished clears finished statuses and hands the group to GroupDeleter; loadDownloads gives
 * unfinished downloads to the attached listener. A single instance is obtained through the
 * companion LazyValue, which builds it with DownloadManagerCreator on the first get.
 */
package download

import android.content.Context
import app.ads.AppUtils
import app.ui.downloads.DownloadAdapter
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import com.alsavel.instadownload.InstaApplication
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.PrioritySort
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import fetch.FetchHelper
import java.io.File
import media.MediaScanner

class DownloadController(context: Context) {
    var listener: DownloadAdapter? = null

    // group id under which all downloads of this controller are enqueued and queried
    val groupId = -1246295935
    @JvmField
    val fetcher: FetchHelper

    init {
        val appContext = context.applicationContext
        val prioritySort = PrioritySort.ASC
        val httpClient = InstaApplication.httpClient()
        val downloader = OkHttpDownloader(httpClient)
        val configuration = FetchConfiguration.Builder(appContext).setNamespace("InstaDownload").setDownloadConcurrentLimit(1)
                .setProgressReportingInterval(2000L).setHttpDownloader(downloader).setPrioritySort(prioritySort).build()
        fetcher = FetchHelper(Fetch.Impl.getInstance(configuration))
    }

    fun enqueueDownload(url: String?, title: String?, fileName: String?, sReferURL: String, useMovieFolder: Boolean) {
        // The folder and extension follow useMovieFolder, so movies get mp4 and photos get jpg;
        // fileName must not be null.
        val targetPath = AppUtils.uniqueFilePath(AppUtils.externalStoragePath() + File.separator + if (useMovieFolder) MediaScanner.MOVIES else MediaScanner.PHOTOS, fileName!!, if (useMovieFolder) "mp4" else "jpg", 0)
        val request = Request(url, targetPath)
        request.groupId = groupId
        request.priority = Priority.NORMAL
        request.networkType = NetworkType.ALL
        request.addHeader("Referer", sReferURL)
        val callback = EnqueueListener(this, url, useMovieFolder)
        val requests = listOf(request)
        fetcher.enqueue(requests, callback)
    }

    fun removeFinished() {
        val statuses = listOf(Status.CANCELLED, Status.COMPLETED, Status.REMOVED, Status.DELETED)
        fetcher.removeAllInGroupWithStatus(groupId, statuses)
        // Queued after the removal request; GroupDeleter gets this controller along with the
        // group's downloads.
        fetcher.getDownloadsInGroup(groupId, GroupDeleter(this))
    }

    fun removeDownload(id: Int) {
        fetcher.remove(id)
    }

    fun cancelDownload(id: Int) {
        fetcher.cancel(id)
    }

    /**
     * Gives the listener a row for each download of the group still under way (queued,
     * downloading, paused, failed or added); finished ones are left to removeFinished. When rows
     * were added, the listener is told the list changed.
     */
    fun loadDownloads() {
        // Each of these statuses has an action in the listener's rows.
        val underWay = listOf(Status.QUEUED, Status.DOWNLOADING, Status.PAUSED, Status.FAILED, Status.ADDED)
        fetcher.getDownloadsInGroup(groupId, Func { downloads ->
            val adapter = listener ?: return@Func
            val before = adapter.downloads.size
            downloads.filter { it.status in underWay }.forEach { adapter.upsertDownload(it) }
            // onDownloadsChanged fires only when the row count grew, for example from 3 to 5;
            // upserts that leave the count unchanged trigger no call.
            if (adapter.downloads.size > before) adapter.listener.onDownloadsChanged()
        })
    }

    /**
     * DownloadController.get(context) builds the shared instance on the first call, from that
     * context's application context.
     */
    companion object : LazyValue<DownloadController, Context>()

    object DownloadManagerCreator : (Context) -> DownloadController {
        override fun invoke(ctx: Context): DownloadController = DownloadController(ctx)
    }

    /**
     * One row of download data; two rows are equal when their ids match, whatever their other
     * fields hold.
     */
    class DownloadData {
        var name: String? = null
        var done = false
        var id = 0
        @JvmField
        var download: Download? = null
        var isVideo = false
        var thumbnailUrl: String? = null
        /**
         * Time left in milliseconds as last reported; -1 shows nothing.
         */
        var eta = -1L
        var size = -1L
        override fun toString(): String {
            return if (download == null) "" else download.toString()
        }

        override fun equals(other: Any?): Boolean {
            return other === this || other is DownloadData && other.id == id
        }

        override fun hashCode(): Int {
            return id
        }
    }
}
