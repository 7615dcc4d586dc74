/*
 * Tells the user they must accept the terms by showing a toast when a view is clicked. On API 25
 * it uses CustomToast; on other levels a short system Toast, centred only below API 30.
 */
package app.listeners;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alsavel.instadownload.MainActivity;
import com.alsavel.instadownload.R;

import toast.CustomToast;

public final class NotAcceptedToastListener implements View.OnClickListener {
    public final MainActivity activity;


    public NotAcceptedToastListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context baseContext = activity.getBaseContext();
        // The message string is resolved from resources before the context check, so it is fetched
        // even when no toast is shown.
        String message = activity.getString(R.string.need_accept_msg);
        // A null base context skips the toast entirely.
        if (baseContext != null) {
            int sdk = Build.VERSION.SDK_INT;
            // API 25 shows the message through the wrapped toast
            if (sdk == 25) {
                CustomToast safeToast = CustomToast.makeText(baseContext, message);
                safeToast.setGravity(Gravity.CENTER, 0, 0);
                safeToast.show();
            } else {
                Toast toast = Toast.makeText(baseContext, message, Toast.LENGTH_SHORT);
                if (sdk < 30) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        }
    }
}
