/*
 * Shared, stateless button handler that just closes the dialog it was clicked in, so one instance
 * serves all callers.
 */
package app.ui.downloads;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
