/*
 * Handles the rating dialog's "never" click by closing the dialog and storing 1 under the "show
 * rating" preference key.
 */
package app.feedback;

import android.view.View;

public final class NeverClickListener implements View.OnClickListener {

    public final RatingDialog dialog;

    public NeverClickListener(RatingDialog ratingDialog) {
        this.dialog = ratingDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RatingDialog dialog = this.dialog;
        dialog.dismiss();
        // apply() writes asynchronously, so the dialog is already dismissed when the value lands.
        dialog.preferences.edit().putInt("show rating", 1).apply();
    }
}
