/*
 * Handles a tap on a download row's cancel button by asking for confirmation before anything is
 * removed. The click disables the button, then builds a dialog whose message names the file.
 * Choosing yes hands the adapter, row data and position to DeleteConfirmListener, which deletes
 * the download through the controller and drops the row from the adapter's list. Choosing no only
 * closes the dialog.
 */
package app.ui.downloads;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.tonyodev.fetch2.Download;
import com.alsavel.instadownload.R;

import download.DownloadController.DownloadData;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final DownloadAdapter.DownloadViewHolder holder;
    public final DownloadData downloadData;
    public final Context context;
    public final DownloadAdapter adapter;
    public final int position;

    public DeleteDialogClickListener(DownloadAdapter.DownloadViewHolder downloadViewHolder, DownloadData downloadData2, Context context, DownloadAdapter downloadAdapter, int position) {
        this.holder = downloadViewHolder;
        this.downloadData = downloadData2;
        this.context = context;
        this.adapter = downloadAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DownloadAdapter.DownloadViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        DownloadData downloadData2 = this.downloadData;
        Intrinsics.checkNotNullParameter(downloadData2, "$downloadData");
        Context context = this.context;
        DownloadAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Disabled while the dialog is open; closing it ("no" included) turns the button back on.
        holder.cancelButton.setEnabled(false);
        // If the row data holds no download, this throws before any dialog appears, and the cancel
        // button stays disabled.
        Download download = downloadData2.download;
        Intrinsics.checkNotNull(download);
        // The message shows only the URI's last path segment, so a URI ending in
        // /Download/clip.mp4 shows clip.mp4.
        Uri uri = download.getFileUri();
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.delete_title, new Object[]{uri.getLastPathSegment()})).setPositiveButton(R.string.yes, new DeleteConfirmListener(this$0, downloadData2, this.position)).setNegativeButton(R.string.no, null).setOnDismissListener(dialog -> holder.cancelButton.setEnabled(true)).show();
    }
}
