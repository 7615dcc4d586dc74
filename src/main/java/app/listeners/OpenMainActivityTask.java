/*
 * Moves from the login activity to MainActivity, marking the start with a LOGIN extra, and
 * finishes the login screen.
 */
package app.listeners;

import android.content.Intent;

import com.alsavel.instadownload.InstLoginActivity;
import com.alsavel.instadownload.MainActivity;

public final class OpenMainActivityTask implements Runnable {
    public final InstLoginActivity activity;


    public OpenMainActivityTask(InstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with NEW_TASK removes activities above an existing MainActivity; the extra
        // LOGIN=1 flags this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LOGIN", 1);
        activity.startActivity(intent);
        activity.finish();
    }
}
