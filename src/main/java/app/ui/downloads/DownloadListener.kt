package app.ui.downloads

/**
 * The adapter's listener; RecentFragment implements it.
 */
interface DownloadListener {
    /**
     * Called only after a completed download is scanned and removed.
     */
    fun onDownloadCompleted() = updateDataChanged()
    /**
     * Called on waiting, completion, ordinal 8 removal and ordinal 9.
     */
    fun onDownloadsChanged() = updateEmptyView()

    /**
     * Reloads the list of saved files.
     */
    fun updateDataChanged()

    /**
     * Shows the downloading section while it holds rows, hides it otherwise.
     */
    fun updateEmptyView()
}
