/*
 * Hides the activity's progress bar when run; as it touches a view, it must run on the UI thread.
 */
package app.listeners;

import android.view.View;

import com.alsavel.instadownload.MainActivity;

import databinding.ActivityBinding;

public final class HideProgressRunnable implements Runnable {
    public final MainActivity activity;


    public HideProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the binding at run time, so it must already be set by then.
        ActivityBinding binding = activity.binding;
        binding.progressBar.setVisibility(View.GONE);
    }
}
