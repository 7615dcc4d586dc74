// Stand-in for Fetch2's com.tonyodev.fetch2.FetchListener: every call arrives on the main thread,
// with a snapshot of the download taken when the event happened.
package com.tonyodev.fetch2;

/**
 * In Fetch2, onQueued has the waitingOnNetwork flag, not onResumed.
 */
public interface FetchListener {
    /** Reported every progress interval while bytes arrive. */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    /** throwable is null when the server answered with an error status. */
    void onError(Download download, Error error, Throwable throwable);

    /** Enqueued, or queued again by retry. */
    void onQueued(Download download);

    void onCancelled(Download download);

    /** Removed from Fetch; its file stays. */
    void onRemoved(Download download);

    void onCompleted(Download download);

    /** The transfer began (again, after a resume or retry). */
    void onStarted(Download download);

    void onPaused(Download download);

    /** Removed from Fetch together with its file. */
    void onDeleted(Download download);

    /** Queued again after a pause; waitingOnNetwork is always false here (no network checks). */
    void onResumed(Download download, boolean waitingOnNetwork);
}
