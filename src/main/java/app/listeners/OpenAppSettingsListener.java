/*
 * Dialog button handler that opens this app's system details settings screen and then finishes
 * MainActivity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alsavel.instadownload.MainActivity;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    public OpenAppSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Finishing right after the start means the user returns to a fresh activity, not this
        // one.
        activity.finish();
    }
}
