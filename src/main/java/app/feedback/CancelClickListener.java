/*
 * Closes the owning SaveOptionsDialog when its cancel view is clicked, with no other effect.
 */
package app.feedback;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final SaveOptionsDialog dialog;

    public CancelClickListener(SaveOptionsDialog saveOptionsDialog) {
        this.dialog = saveOptionsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only dismisses; nothing is written or passed to the dialog's listener.
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
