/*
 * Reacts to the user picking a star value in the rating dialog. A high rating tries to open the
 * app's store page, and a low rating or a failed launch shows a centered thank-you toast. Either
 * way it stores 2 under "show rating" in the dialog's preferences and dismisses the dialog.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.widget.RatingBar;
import android.widget.Toast;

import com.alsavel.instadownload.R;
import toast.CustomToast;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final RatingDialog ratingDialog;

    public RatingChangeListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RatingDialog ratingDialog = this.ratingDialog;
        // Threshold is inclusive: 4.0 or 5.0 opens the store, while 3.5 falls through to the toast
        // branch.
        if (rating >= 4.0F) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=com.example.app"));
                ratingDialog.getContext().startActivity(intent);
            } catch (Exception e) {
                Context context = ratingDialog.getContext();
                String string = ratingDialog.getContext().getString(R.string.thank_for_rating);
                if (context != null) {
                    // Only API level 25 uses CustomToast; every other level uses the platform
                    // Toast, both centered with zero offset.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        CustomToast customToast = CustomToast.makeText(context, string);
                        customToast.setGravity(Gravity.CENTER, 0, 0);
                        customToast.show();
                    } else {
                        Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        } else {
            Context context = ratingDialog.getContext();
            String string = ratingDialog.getContext().getString(R.string.thank_for_rating);
            if (context != null) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    CustomToast customToast = CustomToast.makeText(context, string);
                    customToast.setGravity(Gravity.CENTER, 0, 0);
                    customToast.show();
                } else {
                    Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }
        // Runs after both branches, so any rating, including a failed store launch, leaves the
        // preference at 2.
        ratingDialog.preferences.edit().putInt("show rating", 2).apply();
        // Dismissal comes after the preference edit is queued.
        ratingDialog.dismiss();
    }
}
