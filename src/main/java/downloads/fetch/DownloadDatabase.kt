/*
 * Declares the storage contract for downloads built on Fetch2 types. It covers queueing requests
 * and looking downloads up by status, priority, namespace, group, request id or id. It also covers
 * saving, updating and deleting them. It extends Closeable, so users end their use of it with
 * close().
 */
package downloads.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2.database.DownloadInfo
import java.io.Closeable

interface DownloadDatabase : Closeable {
    fun reset()

    /**
     * Results come back as pairs of a Download and a Fetch2 Error.
     */
    fun enqueueWithErrors(requests: List<out Request>): List<Pair<Download, Error>>

    fun getDownloadsByStatus(status: Int): List<Download>

    fun getDownloadsByPriority(priority: Int): List<Download>

    fun getDownloadsByNamespace(namespace: List<Int>): List<Download>

    fun getDownloadsByRequestIds(requestIds: List<Int>): List<Download>

    fun getDownloadsByIdList(idList: List<Int>): List<Download>

    fun getGroupDownloadsByStatus(group: Int, statuses: List<Status>): List<Download>

    fun getDownloadsByGroup(group: Int): List<Download>

    fun saveDownloadWithFlags(download: DownloadInfo, notifyDatabaseDownloads: Boolean, notifyDelegates: Boolean)

    fun deleteDownload(downloadId: Int)

    fun getDownloadsByIds(ids: List<Int>): List<Download>

    fun updateDownload(download: DownloadInfo)

    fun setAllowRetry(allow: Boolean): Boolean
}
