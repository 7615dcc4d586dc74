/*
 * Runs the same sequence as RestartClickListener: it disables the row's action button, then calls
 * the fetch helper's resume with the download id. To the fetcher, a start from this button is a
 * resume.
 */
package app.ui.downloads;

import android.view.View;

import com.tonyodev.fetch2.Download;

import download.DownloadController;
import download.DownloadController.DownloadData;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action-button handler that starts the row's download through the controller's resume.
 */
public final class StartClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadViewHolder holder;
    public final DownloadAdapter adapter;
    public final DownloadData downloadData;

    public StartClickListener(DownloadAdapter.DownloadViewHolder downloadViewHolder, DownloadAdapter downloadAdapter, DownloadData downloadData2) {
        this.holder = downloadViewHolder;
        this.adapter = downloadAdapter;
        this.downloadData = downloadData2;
    }

    @Override
    public final void onClick(View view) {
        DownloadAdapter.DownloadViewHolder downloadViewHolder = this.holder;
        DownloadAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(downloadViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DownloadData downloadData2 = this.downloadData;
        Intrinsics.checkNotNullParameter(downloadData2, "$downloadData");
        // Disabling first stops double taps from issuing duplicate start calls.
        downloadViewHolder.actionButton.setEnabled(false);
        DownloadController downloadController = this$0.getDownloader();
        Download download = downloadData2.download;
        // If the row data holds no download, this throws after the button is already disabled, and
        // no start is sent.
        Intrinsics.checkNotNull(download);
        // The id is read when the tap happens, from the captured row data object, so it follows
        // whatever download that object holds at that moment.
        downloadController.fetcher.resume(download.getId());
    }
}
