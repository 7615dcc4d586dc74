/*
 * When run, hands the stored downloads to owner's downloadsCallback, if one is set.
 */
package downloads.fetch

import com.tonyodev.fetch2.Download

class ListCallbackRunnable( val owner: CallbackHolder,  val downloads: List<Download>): Runnable {
    override fun run() {
        owner.downloadsCallback?.call(downloads)
    }
}
