/*
 * Stateless dialog button handler that just dismisses the dialog; a shared INSTANCE avoids new
 * allocations.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();


    public DismissOnlyListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
