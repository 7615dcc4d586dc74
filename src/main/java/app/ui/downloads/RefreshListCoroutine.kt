/*
 * Reloads saved files through AppUtils and diffs them into the adapter's list.
 */
package app.ui.downloads

import app.ads.AppUtils

class RefreshListCoroutine(private val adapter: RecentRCAdapter) {
    fun refresh() {
        val savedMediaList = AppUtils.getSavedFiles()
        adapter.updateMediaList(savedMediaList)
        return
    }
}
