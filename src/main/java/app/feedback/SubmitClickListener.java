/*
 * Forwards the two text fields of a SaveOptionsDialog to its listener when submit is clicked, then
 * closes the dialog.
 */
package app.feedback;

import android.view.View;


public final class SubmitClickListener implements View.OnClickListener {

    public final SaveOptionsDialog dialog;

    public SubmitClickListener(SaveOptionsDialog saveOptionsDialog) {
        this.dialog = saveOptionsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SaveOptionsDialog dialog = this.dialog;
        SaveOptionsDialog.Listener listener = dialog.listener;
        // With no listener set, the text is discarded and the dialog still closes.
        if (listener != null) {
            SaveOptionsBinding binding = dialog.binding;
            String firstText = binding.etFirst.getText().toString();
            // Arguments go in order: the etFirst text, then the etSecond text.
            listener.onSubmit(firstText, binding.etSecond.getText().toString());
        }
        dialog.dismiss();
    }
}
