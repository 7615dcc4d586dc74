/*
 * Dialog button handler that dismisses the dialog and then finishes the owning MainActivity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.alsavel.instadownload.MainActivity;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    public DismissAndFinishListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog before the activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
