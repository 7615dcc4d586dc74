package download

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.Func

/**
 * The callback DownloadController.removeFinished hands to getDownloadsInGroup: every download of
 * the group that has finished (completed, cancelled, removed or deleted) is removed from Fetch; its
 * file stays.
 */
class GroupDeleter(val controller: DownloadController) : Func<List<Download>> {
    override fun call(result: List<Download>) {
        // Queued, running, paused and failed downloads stay; only these four states count as
        // finished.
        val finished = listOf(Status.CANCELLED, Status.COMPLETED, Status.REMOVED, Status.DELETED)
        // Each one is removed by its own id through the controller.
        result.filter { it.status in finished }.forEach { controller.removeDownload(it.id) }
    }
}
