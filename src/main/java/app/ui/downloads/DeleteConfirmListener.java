package app.ui.downloads;

import android.content.DialogInterface;

import com.tonyodev.fetch2.Download;

import download.DownloadController;
import download.DownloadController.DownloadData;
import kotlin.jvm.internal.Intrinsics;

/**
 * Positive-button handler for the download delete dialog; removes the download from the controller
 * and then drops its row from the adapter.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadAdapter adapter;
    public final DownloadData downloadData;
    public final int position;

    public DeleteConfirmListener(DownloadAdapter adapter, DownloadData downloadData, int position) {
        this.adapter = adapter;
        this.downloadData = downloadData;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadAdapter downloadAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(downloadAdapter, "this$0");
        DownloadData downloadData2 = this.downloadData;
        Intrinsics.checkNotNullParameter(downloadData2, "$downloadData");
        DownloadController downloadController = downloadAdapter.getDownloader();
        Download download = downloadData2.download;
        // Throws if the row has no download attached, so nothing is deleted or removed from the
        // list.
        Intrinsics.checkNotNull(download);
        downloadController.fetcher.delete(download.getId());
        // The list change must come before notifyItemRemoved so the adapter's item count matches
        // the removal it is told about.
        // The row's index now: rows may have shifted, or the row gone, since the dialog was built.
        int index = downloadAdapter.getDownloads().indexOf(downloadData2);
        if (downloadAdapter.getDownloads().remove(downloadData2)) {
            downloadAdapter.notifyItemRemoved(index);
        }
    }
}
