package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast whose show() never throws: Android 7.1 (API 25) can fail with a bad window token
 * when the toast outlives its window, so the app shows its messages there through this wrapper.
 */
public final class CustomToast {
    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text) {
        // Always LENGTH_SHORT; no other duration can be chosen.
        return new CustomToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        // Any RuntimeException from show is swallowed, not only a bad window token, and nothing is
        // logged.
        try {
            toast.show();
        } catch (RuntimeException ignored) {
            // a toast that cannot be shown is dropped
        }
    }
}
