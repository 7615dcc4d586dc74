package app.ui.downloads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;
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
            // Title, message and cancelable are set directly on the builder's params instead of
            // through setters.
            AlertController.AlertParams alertParams = builder.P;
            alertParams.mTitle = string2;
            alertParams.mMessage = string;
            alertParams.mCancelable = true;
            // Only OK deletes; DeleteFileListener does the work.
            builder.setPositiveButton(R.string.ok, new DeleteFileListener(mediaItem, mediaFragment));
            String string3 = mediaFragment.mContext.getString(R.string.cancel);
            DismissListener dismissListener = DismissListener.INSTANCE;
            AlertController.AlertParams alertParams2 = builder.P;
            alertParams2.mNegativeButtonText = string3;
            alertParams2.mNegativeButtonListener = dismissListener;
            Dialog dialogA = builder.create();
            Activity activityUnwrapActivity = AppUtils.INSTANCE.unwrapActivity(mediaFragment.mContext);
            // Showing a dialog for an activity that is gone or finishing would throw, so it is
            // skipped instead.
            if (activityUnwrapActivity == null || activityUnwrapActivity.isFinishing() || activityUnwrapActivity.isDestroyed()) {
                return;
            }
            dialogA.show();
        }
    }
}
