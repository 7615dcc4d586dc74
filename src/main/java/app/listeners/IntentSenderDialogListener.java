/*
 * Dialog button handler that launches a stored IntentSender through the activity's
 * intentSenderLauncher and then closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.alsavel.instadownload.MainActivity;

public final class IntentSenderDialogListener implements DialogInterface.OnClickListener {
    public final IntentSender intentSender;
    public final MainActivity activity;


    public IntentSenderDialogListener(IntentSender intentSender, MainActivity activity) {
        this.intentSender = intentSender;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The sender is wrapped in an IntentSenderRequest because the launcher accepts requests,
        // not raw senders; the result goes to that launcher's callback.
        IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();
        activity.intentSenderLauncher.launch(request);
        dialog.dismiss();
    }
}
