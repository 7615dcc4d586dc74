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

/**
 * Click handler that shows a video or image delete confirmation for one media item.
 */
public final class ShowDeleteDialogClickListener implements View.OnClickListener {
    public final MediaFragment fragment;
    public final MediaItem media;

    public ShowDeleteDialogClickListener(MediaFragment mediaFragment, MediaItem mediaItem) {
        this.fragment = mediaFragment;
        this.media = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        MediaFragment mediaFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mediaFragment, "this$0");
        MediaItem mediaItem = this.media;
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        Context context = mediaFragment.mContext;
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String string;
            String string2;
            if (mediaItem.isVideo) {
                string = mediaFragment.mContext.getString(R.string.video_delete_message);
                Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.video_delete_message)");
                string2 = mediaFragment.mContext.getString(R.string.video_delete_title);
                Intrinsics.checkNotNullExpressionValue(string2, "mContext.getString(R.string.video_delete_title)");
            } else {
                string = mediaFragment.mContext.getString(R.string.image_delete_message);
                Intrinsics.checkNotNullExpressionValue(string, "mContext.getString(R.string.image_delete_message)");
                string2 = mediaFragment.mContext.getString(R.string.image_delete_title);
                Intrinsics.checkNotNullExpressionValue(string2, "mContext.getString(R.string.image_delete_title)");
            }
            // Title and message follow the video or image wording chosen above.
            builder.setTitle(string2);
            builder.setMessage(string);
            builder.setCancelable(true);
            // Only OK deletes; DeleteFileListener does the work.
            builder.setPositiveButton(R.string.ok, new DeleteFileListener(mediaItem, mediaFragment));
            String string3 = mediaFragment.mContext.getString(R.string.cancel);
            DismissListener dismissListener = DismissListener.INSTANCE;
            builder.setNegativeButton(string3, dismissListener);
            Dialog dialog = builder.create();
            Activity activity = AppUtils.INSTANCE.unwrapActivity(mediaFragment.mContext);
            // Showing a dialog for an activity that is gone or finishing would throw, so it is
            // skipped instead.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            dialog.show();
        }
    }
}
