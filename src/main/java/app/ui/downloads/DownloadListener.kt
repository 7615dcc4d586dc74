package app.ui.downloads

interface DownloadListener {
    /**
     * Called only after a completed download is scanned and removed.
     */
    fun onDownloadCompleted()
    /**
     * Called on waiting, completion, ordinal 8 removal and ordinal 9.
     */
    fun onDownloadsChanged()
}
