package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that opens the store page of a package: this app's own page for an update,
 * or the page of the package that replaces it.
 */
public final class OpenStoreListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String packageName;

    public OpenStoreListener(Activity activity) {
        this(activity, activity.getPackageName());
    }

    public OpenStoreListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog closes even when no store can be opened.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
