package app.ui.downloads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;

import com.alsavel.instadownload.MainActivity;
import com.alsavel.instadownload.R;

import java.io.File;

import coroutines.AppScopes;
import data.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import launcher.Launcher;
import media.MediaScanner;
import scope.ScopeFactory;
import toast.CustomToast;
import app.ads.AppUtils;

/**
 * Positive-button handler of the media delete dialog; deletes the file directly, or on Android 11+
 * falls back to a system delete request.
 */
public final class DeleteFileListener implements DialogInterface.OnClickListener {
    public final MediaItem media;
    public final MediaFragment owner;

    public DeleteFileListener(MediaItem mediaItem, MediaFragment mediaFragment) {
        this.media = mediaItem;
        this.owner = mediaFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        MediaItem mediaItem = this.media;
        MediaFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        try {
            File file = new File(mediaItem.path);
            if (file.delete()) {
                // A toast is shown only when the file is actually deleted.
                String string = owner.mContext.getString(R.string.success_delete);
                int i3 = Build.VERSION.SDK_INT;
                // Android 7.1 shows the toast through the custom wrapper
                if (i3 == 25) {
                    CustomToast customToastA = CustomToast.makeText(owner.mContext, string);
                    customToastA.setGravity(17, 0, 0);
                    customToastA.show();
                } else {
                    Toast toastMakeText = Toast.makeText(owner.mContext, string, 0);
                    if (i3 < 30) {
                        // Gravity is set only below API 30, where text toasts still accept it.
                        toastMakeText.setGravity(17, 0, 0);
                    }
                    toastMakeText.show();
                }
                // Removes the item from the fragment's list in the background after a successful
                // delete.
                Launcher.launch(ScopeFactory.create(AppScopes.dispatcher), new RefreshListCoroutine(owner)::refresh);
                // Below API 29 the media store is told about the deleted file by broadcast so
                // galleries drop it.
                if (i3 < 29) {
                    MediaScanner mediaScanner = MediaScanner.INSTANCE;
                    owner.mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                }
                try {
                    Launcher.launch(ScopeFactory.create(AppScopes.background), new DeleteDiskCacheCoroutine(owner.mContext)::deleteDiskCache);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // On Android 11+ the file is removed through a system delete request
            if (Build.VERSION.SDK_INT >= 30) {
                // A null sender, or an activity that is missing or finishing, skips the request
                // with no message to the user.
                IntentSender deleteIntentSender = mediaItem.isVideo ? AppUtils.INSTANCE.getVideoDeleteIntent(owner.mContext, file) : AppUtils.INSTANCE.getImageDeleteIntent(owner.mContext, file);
                if (deleteIntentSender != null) {
                    Activity activityUnwrapActivity = AppUtils.INSTANCE.unwrapActivity(owner.mContext);
                    if (activityUnwrapActivity != null && !activityUnwrapActivity.isFinishing()) {
                        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(deleteIntentSender).build();
                        ((MainActivity) activityUnwrapActivity).deleteRequestLauncher.launch(intentSenderRequest);
                    }
                }
            }
        } catch (Exception unused3) {
            // Any failure only closes the dialog, with no error shown.
            dialogInterface.dismiss();
        }
    }
}
