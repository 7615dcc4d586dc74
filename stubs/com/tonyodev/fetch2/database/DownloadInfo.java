// Stand-in for Fetch2's com.tonyodev.fetch2.database.DownloadInfo: the one mutable record Fetch
// keeps per download; callers only ever see copies of it.
package com.tonyodev.fetch2.database;

import android.net.Uri;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kept only in memory, unlike Fetch2's record, which is also a Room database entity. Tag,
 * identifier and extras have no setters here, so every record keeps a null tag, a zero identifier
 * and empty extras.
 */
public class DownloadInfo implements Download {
    private int id;
    private String namespace = "";
    private String url = "";
    private String file = "";
    private int group;
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;
    private Map<String, String> headers = Collections.emptyMap();
    private long downloaded;
    private long total = -1L;
    private Status status = Status.NONE;
    private Error error = Error.NONE;
    private long created;
    private String tag;
    private long identifier;
    private Extras extras = new Extras(Collections.emptyMap());
    private long etaInMilliSeconds = -1L;
    private long downloadedBytesPerSecond = -1L;

    public DownloadInfo() {
    }

    public DownloadInfo(Request request, String namespace, long created) {
        this.id = request.getId();
        this.namespace = namespace;
        this.url = request.getUrl();
        this.file = request.getFile();
        this.group = request.getGroupId();
        this.priority = request.getPriority();
        this.networkType = request.getNetworkType();
        this.headers = new LinkedHashMap<>(request.getHeaders());
        this.created = created;
    }

    /** A snapshot of this record as it is now. */
    public DownloadInfo copy() {
        DownloadInfo copy = new DownloadInfo();
        copy.id = id;
        copy.namespace = namespace;
        copy.url = url;
        copy.file = file;
        copy.group = group;
        copy.priority = priority;
        copy.networkType = networkType;
        copy.headers = headers;
        copy.downloaded = downloaded;
        copy.total = total;
        copy.status = status;
        copy.error = error;
        copy.created = created;
        copy.tag = tag;
        copy.identifier = identifier;
        copy.extras = extras;
        copy.etaInMilliSeconds = etaInMilliSeconds;
        copy.downloadedBytesPerSecond = downloadedBytesPerSecond;
        return copy;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getFile() {
        return file;
    }

    @Override
    public Uri getFileUri() {
        return Uri.fromFile(new File(file));
    }

    @Override
    public int getGroup() {
        return group;
    }

    public Priority getPriority() {
        return priority;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    @Override
    public long getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public int getProgress() {
        if (total < 1) {
            return -1;
        }
        if (downloaded < 1) {
            return 0;
        }
        if (downloaded >= total) {
            return 100;
        }
        return (int) (downloaded * 100 / total);
    }

    public long getCreated() {
        return created;
    }

    @Override
    public long getEtaInMilliSeconds() {
        return etaInMilliSeconds;
    }

    public void setEtaInMilliSeconds(long etaInMilliSeconds) {
        this.etaInMilliSeconds = etaInMilliSeconds;
    }

    @Override
    public long getDownloadedBytesPerSecond() {
        return downloadedBytesPerSecond;
    }

    public void setDownloadedBytesPerSecond(long downloadedBytesPerSecond) {
        this.downloadedBytesPerSecond = downloadedBytesPerSecond;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public Extras getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "DownloadInfo(id=" + id + ", url='" + url + "', file='" + file + "', group=" + group
                + ", status=" + status + ", error=" + error + ", downloaded=" + downloaded + ", total=" + total + ")";
    }
}
