/*
 * Handles the delete button on a recent media item by building a cancelable confirmation dialog.
 * Its title and message use video or image wording, depending on the item. OK hands the item and
 * adapter to DeleteFileListener, which carries out the delete, and Cancel uses the shared
 * DismissListener. The dialog is shown only when the adapter's context unwraps to an activity that
 * is neither finishing nor destroyed. When the context is null, the tap does nothing.
 */
package app.ui.downloads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alsavel.instadownload.R;

import data.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import app.ads.AppUtils;

public final class ShowDeleteDialogClickListener implements View.OnClickListener {
    public final RecentRCAdapter adapter;
    public final MediaItem media;

    public ShowDeleteDialogClickListener(RecentRCAdapter adapter, MediaItem mediaItem) {
        this.adapter = adapter;
        this.media = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        RecentRCAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        MediaItem mediaItem = this.media;
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        Context context = adapter.mContext;
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String string;
            String string2;
            // Only isVideo picks the wording; any item not flagged as video gets the image
            // strings.
            if (mediaItem.isVideo) {
                string = adapter.mContext.getString(R.string.video_delete_message);
                Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.video_delete_message)");
                string2 = adapter.mContext.getString(R.string.video_delete_title);
                Intrinsics.checkNotNullExpressionValue(string2, "mContext.getString(R.string.video_delete_title)");
            } else {
                string = adapter.mContext.getString(R.string.image_delete_message);
                Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.image_delete_message)");
                string2 = adapter.mContext.getString(R.string.image_delete_title);
                Intrinsics.checkNotNullExpressionValue(string2, "mContext.getString(R.string.image_delete_title)");
            }
            // Title and message follow the video or image wording chosen above.
            builder.setTitle(string2);
            builder.setMessage(string);
            // Cancelable, so the back button closes the dialog without deleting anything.
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.ok, new DeleteFileListener(mediaItem, adapter));
            String string3 = adapter.mContext.getString(R.string.cancel);
            DismissListener dismissListener = DismissListener.INSTANCE;
            builder.setNegativeButton(string3, dismissListener);
            // The dialog is created before the activity check, so when the activity is gone the
            // built dialog is dropped without being shown.
            Dialog dialog = builder.create();
            Activity activity = AppUtils.INSTANCE.unwrapActivity(adapter.mContext);
            // Showing a dialog on a finishing or destroyed activity can throw a BadTokenException;
            // this check returns before that can happen.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog.show();
        }
    }
}
