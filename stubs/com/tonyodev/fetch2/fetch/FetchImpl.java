// Stand-in for Fetch2's com.tonyodev.fetch2.fetch.FetchImpl: the download manager behind
// Fetch.Impl.getInstance. State is kept in memory under one lock; each running download has a
// Task on a background thread that streams the body of an OkHttp call into the file; events
// are posted to the main looper with snapshots of the download.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Each run of a download here is one sequential OkHttp request, and every record ends with the
 * process, whereas Fetch2 stores downloads in its database so they are found again after a
 * restart.
 */
public final class FetchImpl implements Fetch {
    private static final Map<String, FetchImpl> INSTANCES = new HashMap<>();

    private final FetchConfiguration configuration;
    private final Object lock = new Object();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    /** Every known download by id, in the order they were enqueued. */
    private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    /** Tasks whose thread has not ended yet, by download id. */
    private final Map<Integer, Task> running = new HashMap<>();
    private final ExecutorService executor;
    private long created;

    private FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "Fetch " + configuration.getNamespace());
            thread.setDaemon(true);
            return thread;
        });
    }

    public static Fetch getInstance(FetchConfiguration configuration) {
        synchronized (INSTANCES) {
            FetchImpl fetch = INSTANCES.get(configuration.getNamespace());
            if (fetch == null) {
                fetch = new FetchImpl(configuration);
                INSTANCES.put(configuration.getNamespace(), fetch);
            }
            return fetch;
        }
    }

    private interface Event {
        void send(FetchListener listener, Download download);
    }

    /** Posts the event with a snapshot taken now; listeners are read when it is delivered. */
    private void post(DownloadInfo info, Event event) {
        Download snapshot = info.copy();
        uiHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener, snapshot);
            }
        });
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enqueue(List<? extends Request> requests, Func<List<Pair<Request, Error>>> func) {
        List<Pair<Request, Error>> results = new ArrayList<>();
        synchronized (lock) {
            for (Request request : requests) {
                if (downloads.containsKey(request.getId())) {
                    results.add(new Pair<>(request, Error.REQUEST_ALREADY_EXIST));
                    continue;
                }
                DownloadInfo info = new DownloadInfo(request, configuration.getNamespace(), ++created);
                info.setStatus(Status.QUEUED);
                downloads.put(info.getId(), info);
                createFile(new File(info.getFile()));
                results.add(new Pair<>(request, Error.NONE));
                post(info, FetchListener::onQueued);
            }
        }
        if (func != null) {
            uiHandler.post(() -> func.call(results));
        }
        // Transfers start on the main looper's next turn, after the callbacks above.
        uiHandler.post(this::startNext);
        return this;
    }

    @Override
    public Fetch pause(int id) {
        synchronized (lock) {
            DownloadInfo info = downloads.get(id);
            if (info != null && (info.getStatus() == Status.QUEUED || info.getStatus() == Status.DOWNLOADING)) {
                stop(id);
                info.setStatus(Status.PAUSED);
                post(info, FetchListener::onPaused);
            }
        }
        return this;
    }

    @Override
    public Fetch resume(int id) {
        synchronized (lock) {
            DownloadInfo info = downloads.get(id);
            if (info != null && (info.getStatus() == Status.PAUSED || info.getStatus() == Status.ADDED)) {
                info.setStatus(Status.QUEUED);
                post(info, (listener, download) -> listener.onResumed(download, false));
            }
        }
        uiHandler.post(this::startNext);
        return this;
    }

    @Override
    public Fetch retry(int id) {
        synchronized (lock) {
            DownloadInfo info = downloads.get(id);
            if (info != null && (info.getStatus() == Status.FAILED || info.getStatus() == Status.CANCELLED
                    || info.getStatus() == Status.ADDED)) {
                info.setStatus(Status.QUEUED);
                info.setError(Error.NONE);
                post(info, FetchListener::onQueued);
            }
        }
        uiHandler.post(this::startNext);
        return this;
    }

    @Override
    public Fetch cancel(int id) {
        synchronized (lock) {
            DownloadInfo info = downloads.get(id);
            if (info != null && info.getStatus() != Status.COMPLETED && info.getStatus() != Status.FAILED
                    && info.getStatus() != Status.CANCELLED) {
                stop(id);
                info.setStatus(Status.CANCELLED);
                post(info, FetchListener::onCancelled);
            }
        }
        return this;
    }

    @Override
    public Fetch delete(int id) {
        synchronized (lock) {
            DownloadInfo info = downloads.remove(id);
            if (info != null) {
                stop(id);
                new File(info.getFile()).delete();
                info.setStatus(Status.DELETED);
                post(info, FetchListener::onDeleted);
            }
        }
        return this;
    }

    @Override
    public Fetch remove(int id) {
        synchronized (lock) {
            DownloadInfo info = downloads.remove(id);
            if (info != null) {
                stop(id);
                info.setStatus(Status.REMOVED);
                post(info, FetchListener::onRemoved);
            }
        }
        return this;
    }

    @Override
    public Fetch removeAllInGroupWithStatus(int id, List<Status> statuses) {
        synchronized (lock) {
            List<Integer> ids = new ArrayList<>();
            for (DownloadInfo info : downloads.values()) {
                if (info.getGroup() == id && statuses.contains(info.getStatus())) {
                    ids.add(info.getId());
                }
            }
            for (int downloadId : ids) {
                remove(downloadId);
            }
        }
        return this;
    }

    @Override
    public Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        List<Download> group = new ArrayList<>();
        synchronized (lock) {
            for (DownloadInfo info : downloads.values()) {
                if (info.getGroup() == groupId) {
                    group.add(info.copy());
                }
            }
        }
        uiHandler.post(() -> func.call(group));
        return this;
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> func2) {
        Download download;
        synchronized (lock) {
            DownloadInfo info = downloads.get(id);
            download = info == null ? null : info.copy();
        }
        uiHandler.post(() -> func2.call(download));
        return this;
    }

    /** As in Fetch2, the file is made (empty) at enqueue, so the name is taken from then on. */
    private static void createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            // The transfer tries again and fails with FILE_NOT_CREATED if it still cannot.
        }
    }

    /** Tells the download's task, if one runs, to end without changing the status. */
    private void stop(int id) {
        Task task = running.get(id);
        if (task != null) {
            task.stop();
        }
    }

    /** Starts queued downloads, by priority and then creation order, up to the concurrent limit. */
    private void startNext() {
        synchronized (lock) {
            while (running.size() < configuration.getConcurrentLimit()) {
                DownloadInfo next = null;
                for (DownloadInfo info : downloads.values()) {
                    if (info.getStatus() == Status.QUEUED && !running.containsKey(info.getId())
                            && (next == null || startsBefore(info, next))) {
                        next = info;
                    }
                }
                if (next == null) {
                    return;
                }
                Task task = new Task(next);
                running.put(next.getId(), task);
                executor.execute(task);
            }
        }
    }

    private boolean startsBefore(DownloadInfo a, DownloadInfo b) {
        if (a.getPriority() != b.getPriority()) {
            return a.getPriority().ordinal() > b.getPriority().ordinal();
        }
        boolean older = a.getCreated() < b.getCreated();
        return configuration.getPrioritySort() == PrioritySort.ASC ? older : !older;
    }

    /** One run of one download on a background thread. */
    private final class Task implements Runnable {
        private final DownloadInfo info;
        /** Set under the lock by pause, cancel, delete and remove; the task then ends quietly. */
        private volatile boolean stopped;
        private Call call;

        Task(DownloadInfo info) {
            this.info = info;
        }

        void stop() {
            stopped = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            String url;
            Map<String, String> headers;
            File file;
            long resumeFrom;
            synchronized (lock) {
                if (stopped) {
                    running.remove(info.getId(), this);
                    uiHandler.post(FetchImpl.this::startNext);
                    return;
                }
                info.setStatus(Status.DOWNLOADING);
                url = info.getUrl();
                headers = info.getHeaders();
                file = new File(info.getFile());
                // Bytes of an earlier run (paused, cancelled or failed) are kept and continued.
                resumeFrom = info.getDownloaded() > 0 && file.exists() ? file.length() : 0;
                post(info, FetchListener::onStarted);
            }
            Error error;
            Throwable throwable = null;
            try {
                error = transfer(url, headers, file, resumeFrom);
            } catch (FileNotFoundException e) {
                error = Error.FILE_NOT_CREATED;
                throwable = e;
            } catch (UnknownHostException e) {
                error = Error.UNKNOWN_HOST;
                throwable = e;
            } catch (SocketTimeoutException e) {
                error = Error.CONNECTION_TIMED_OUT;
                throwable = e;
            } catch (IOException | RuntimeException e) {
                error = Error.UNKNOWN;
                throwable = e;
            }
            synchronized (lock) {
                running.remove(info.getId(), this);
                if (!stopped) {
                    info.setEtaInMilliSeconds(-1L);
                    info.setDownloadedBytesPerSecond(-1L);
                    if (error == Error.NONE) {
                        info.setStatus(Status.COMPLETED);
                        post(info, FetchListener::onCompleted);
                    } else {
                        Error failure = error;
                        Throwable cause = throwable;
                        info.setStatus(Status.FAILED);
                        info.setError(failure);
                        post(info, (listener, download) -> listener.onError(download, failure, cause));
                    }
                }
            }
            startNext();
        }

        /** Streams the body into the file; Error.NONE when done or stopped, else the HTTP failure. */
        private Error transfer(String url, Map<String, String> headers, File file, long resumeFrom) throws IOException {
            createFile(file);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (resumeFrom > 0) {
                builder.header("Range", "bytes=" + resumeFrom + "-");
            }
            Call newCall = configuration.getHttpDownloader().newCall(builder.build());
            synchronized (lock) {
                if (stopped) {
                    return Error.NONE;
                }
                call = newCall;
            }
            try (Response response = newCall.execute()) {
                if (!response.isSuccessful()) {
                    return response.code() == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL;
                }
                ResponseBody body = response.body();
                // A server that ignores the Range header sends the whole file again: start over.
                boolean append = resumeFrom > 0 && response.code() == 206;
                long downloaded = append ? resumeFrom : 0;
                long length = body.contentLength();
                long total = length < 0 ? -1 : downloaded + length;
                OutputStream fileOut;
                synchronized (lock) {
                    // Opened under the lock, so a delete either comes first or finds the file.
                    if (stopped) {
                        return Error.NONE;
                    }
                    info.setDownloaded(downloaded);
                    info.setTotal(total);
                    fileOut = new FileOutputStream(file, append);
                }
                long interval = configuration.getProgressReportingIntervalMillis();
                long lastReport = System.nanoTime();
                long bytesSinceReport = 0;
                try (InputStream in = body.byteStream(); OutputStream out = fileOut) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        bytesSinceReport += read;
                        long now = System.nanoTime();
                        long elapsedMillis = (now - lastReport) / 1_000_000;
                        synchronized (lock) {
                            info.setDownloaded(downloaded);
                            if (stopped) {
                                return Error.NONE;
                            }
                            if (elapsedMillis >= interval) {
                                // Speed is the bytes of this one interval divided by its length,
                                // and the time left follows from it, so both can jump between
                                // reports; Fetch2 averages speed over several recent readings.
                                long bytesPerSecond = bytesSinceReport * 1000 / Math.max(elapsedMillis, 1);
                                long eta = total > 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
                                info.setEtaInMilliSeconds(eta);
                                info.setDownloadedBytesPerSecond(bytesPerSecond);
                                post(info, (listener, download) -> listener.onProgress(download, eta, bytesPerSecond));
                                lastReport = now;
                                bytesSinceReport = 0;
                            }
                        }
                    }
                }
                synchronized (lock) {
                    if (info.getTotal() < 0) {
                        info.setTotal(downloaded);
                    }
                }
                return Error.NONE;
            }
        }
    }
}
