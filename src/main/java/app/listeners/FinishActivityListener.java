/*
 * Dialog button handler that finishes MainActivity without calling dismiss on the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.alsavel.instadownload.MainActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
