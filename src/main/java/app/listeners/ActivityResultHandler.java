/*
 * Handles the result of an activity launched from MainActivity. An OK result starts
 * MigrateMediaCoroutine on the background scope, while any other result code shows a centred toast
 * asking for permission.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.alsavel.instadownload.MainActivity;

import coroutines.AppScopes;
import launcher.Launcher;
import scope.ScopeFactory;
import toast.CustomToast;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;


    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // The coroutine's run method is passed as a method reference, so the migration runs
            // inside the scope built from AppScopes.background and not on the caller's thread.
            Launcher.launch(ScopeFactory.create(AppScopes.background), new MigrateMediaCoroutine(activity)::run);
        } else {
            Context applicationContext = activity.getApplicationContext();
            // Without an application context no toast can be built, so the refusal then passes
            // silently.
            if (applicationContext != null) {
                int sdk = Build.VERSION.SDK_INT;
                // API 25 shows the message through the wrapped toast
                if (sdk == 25) {
                    CustomToast safeToast = CustomToast.makeText(applicationContext,
                            "We need your permission to make the conversions suitable for Android 11!");
                    safeToast.setGravity(Gravity.CENTER, 0, 0);
                    safeToast.show();
                } else {
                    Toast toast = Toast.makeText(applicationContext,
                            "We need your permission to make the conversions suitable for Android 11!", Toast.LENGTH_SHORT);
                    // Toast gravity is set only below API 30; from API 30 on the plain toast keeps
                    // its default position.
                    if (sdk < 30) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    }
                    toast.show();
                }
            }
        }
    }
}
