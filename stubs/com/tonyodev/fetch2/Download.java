// Stand-in for Fetch2's com.tonyodev.fetch2.Download: a read-only view of one download. The objects
// handed to listeners and callbacks are snapshots taken when the event happened.
package com.tonyodev.fetch2;

import android.net.Uri;

import com.tonyodev.fetch2core.Extras;

import java.util.Map;

/**
 * Lacks Fetch2's getPriority, getNetworkType and getCreated; DownloadInfo has them.
 */
public interface Download {
    int getId();

    String getNamespace();

    String getUrl();

    /** The path of the file the download writes. */
    String getFile();

    Uri getFileUri();

    int getGroup();

    Map<String, String> getHeaders();

    Status getStatus();

    /** Error.NONE unless the download failed. */
    Error getError();

    /** Bytes written so far. */
    long getDownloaded();

    /** Length of the whole file in bytes, -1 while unknown. */
    long getTotal();

    /** 0 to 100, -1 while the length is unknown. */
    int getProgress();

    /** Time left in milliseconds as last reported, -1 when unknown. */
    long getEtaInMilliSeconds();

    long getDownloadedBytesPerSecond();

    String getTag();

    long getIdentifier();

    Extras getExtras();
}
