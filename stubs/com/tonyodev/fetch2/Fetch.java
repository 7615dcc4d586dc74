// Stand-in for Fetch2's com.tonyodev.fetch2.Fetch: a small working download manager. Downloads run
// on background threads through the configuration's OkHttp downloader and write real files;
// listeners and callbacks are called on the main thread. State lives in memory only.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2.fetch.FetchImpl;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.util.List;

import kotlin.Pair;

public interface Fetch {
    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /**
     * Queues each request that is not known yet; func gets each request with Error.NONE, or with
     * REQUEST_ALREADY_EXIST when a download of that id exists.
     */
    Fetch enqueue(List<? extends Request> requests, Func<List<Pair<Request, Error>>> func);

    /** A queued or running download stops and becomes PAUSED; the bytes written stay. */
    Fetch pause(int id);

    /** A paused (or added) download is queued again and continues where it stopped. */
    Fetch resume(int id);

    /** A failed, cancelled (or added) download is queued again. */
    Fetch retry(int id);

    /** Stops a download that has not completed or failed; it stays known as CANCELLED. */
    Fetch cancel(int id);

    /** Stops the download, forgets it and deletes its file. */
    Fetch delete(int id);

    /** Stops the download and forgets it; its file stays. */
    Fetch remove(int id);

    /** Removes (file kept) every download of the group whose status is in statuses. */
    Fetch removeAllInGroupWithStatus(int id, List<Status> statuses);

    Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func);

    /** func2 gets null when no download has this id. */
    Fetch getDownload(int id, Func2<Download> func2);

    final class Impl {
        private Impl() {
        }

        /** One instance per namespace: later calls with the same namespace get the first one. */
        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            return FetchImpl.getInstance(fetchConfiguration);
        }
    }
}
