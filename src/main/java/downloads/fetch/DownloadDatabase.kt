package downloads.fetch

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Request
import java.io.Closeable

/**
 * This is Closeable, so owners must close it when finished.
 */
interface DownloadDatabase : Closeable {
    fun reset()

    fun enqueueWithErrors(requests: List<out Request>): List<xa.c_2<Download, z9.c_2>>

    fun getDownloadsByStatus(status: Int): List<Download>

    fun getDownloadsByPriority(priority: Int): List<Download>

    fun getDownloadsByNamespace(namespace: List<Int>): List<Download>

    fun getDownloadsByRequestIds(requestIds: List<Int>): List<Download>

    fun getDownloadsByIdList(idList: List<Int>): List<Download>

    fun getGroupDownloadsByStatus(group: Int, statuses: List<z9.o_2>): List<Download>

    fun getDownloadsByGroup(group: Int): List<Download>

    /**
     * The two flags control which listeners are told about the save.
     */
    fun saveDownloadWithFlags(download: z9.j_2, notifyDatabaseDownloads: Boolean, notifyDelegates: Boolean)

    fun deleteDownload(downloadId: Int)

    fun getDownloadsByIds(ids: List<Int>): List<Download>

    fun updateDownload(download: z9.j_2)

    fun setAllowRetry(allow: Boolean): Boolean
}
