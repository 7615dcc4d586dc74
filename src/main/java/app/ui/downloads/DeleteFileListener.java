/*
 * Runs when the user confirms deleting a recent media item, and first tries to delete the file
 * directly. On success it shows a confirmation toast and removes the item from the adapter's list
 * in the background. Below Android 10 it also asks the media scanner to rescan the path, and it
 * then clears the disk cache. When the direct delete fails on Android 11 or later, it builds a
 * system delete request for the image or video instead. It launches that request through the main
 * activity's delete request launcher. Any exception dismisses the dialog.
 */
package app.ui.downloads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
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

public final class DeleteFileListener implements DialogInterface.OnClickListener {
    public final MediaItem media;
    public final RecentRCAdapter owner;

    public DeleteFileListener(MediaItem mediaItem, RecentRCAdapter adapter) {
        this.media = mediaItem;
        this.owner = adapter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MediaItem mediaItem = this.media;
        RecentRCAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        try {
            File file = new File(mediaItem.path);
            // File.delete returns false rather than throwing when the file cannot be removed, so a
            // failed delete falls through to the system request branch below.
            if (file.delete()) {
                String string = owner.mContext.getString(R.string.success_delete);
                int sdk = Build.VERSION.SDK_INT;
                // Android 7.1 shows the toast through the custom wrapper
                if (sdk == Build.VERSION_CODES.N_MR1) {
                    CustomToast customToast = CustomToast.makeText(owner.mContext, string);
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.show();
                } else {
                    Toast toast = Toast.makeText(owner.mContext, string, Toast.LENGTH_SHORT);
                    // Gravity is set only below Android 11, so SDK 29 centres the toast while SDK
                    // 30 keeps the default position.
                    if (sdk < Build.VERSION_CODES.R) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    toast.show();
                }
                // Removes the item from the adapter's list in the background after a successful
                // delete.
                Launcher.launch(ScopeFactory.create(AppScopes.dispatcher), new RefreshListCoroutine(owner)::refresh);
                // Below Android 10 a scan broadcast for the deleted file's URI lets the media
                // store drop its entry; from Android 10 on, this step is skipped.
                if (sdk < Build.VERSION_CODES.Q) {
                    MediaScanner mediaScanner = MediaScanner.INSTANCE;
                    owner.mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                }
                try {
                    // Any failure to launch the cache clearing is swallowed. Both paths return, so
                    // a successful delete never reaches the system request branch.
                    Launcher.launch(ScopeFactory.create(AppScopes.background), new DeleteDiskCacheCoroutine(owner.mContext)::deleteDiskCache);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // On Android 11+ the file is removed through a system delete request
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Videos and images get their delete request from separate helpers; a null sender
                // means no request is launched.
                IntentSender deleteIntentSender = mediaItem.isVideo ? AppUtils.INSTANCE.getVideoDeleteIntent(owner.mContext, file) : AppUtils.INSTANCE.getImageDeleteIntent(owner.mContext, file);
                if (deleteIntentSender != null) {
                    Activity activity = AppUtils.INSTANCE.unwrapActivity(owner.mContext);
                    // The request is launched only when the context unwraps to an activity that is
                    // not finishing; the cast requires that activity to be a MainActivity.
                    if (activity != null && !activity.isFinishing()) {
                        IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(deleteIntentSender).build();
                        ((MainActivity) activity).deleteRequestLauncher.launch(intentSenderRequest);
                    }
                }
            }
        } catch (Exception unused3) {
            // Any exception from the delete, the toast or the request launch ends here, with the
            // dialog dismissed.
            dialogInterface.dismiss();
        }
    }
}
