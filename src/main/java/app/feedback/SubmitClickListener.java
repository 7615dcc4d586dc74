package app.feedback;

import android.view.View;
import android.widget.EditText;


public final class SubmitClickListener implements View.OnClickListener {

    public final SaveOptionsDialog dialog;

    public SubmitClickListener(SaveOptionsDialog saveOptionsDialog) {
        this.dialog = saveOptionsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SaveOptionsDialog dialog = this.dialog;
        SaveOptionsDialog.Listener listener = dialog.listener;
        if (listener != null) {
            SaveOptionsBinding binding = dialog.binding;
            String firstText = ((EditText) binding.etFirst).getText().toString();
            SaveOptionsBinding sameBinding = dialog.binding;
            listener.onSubmit(firstText, ((EditText) sameBinding.etSecond).getText().toString());
        }
        dialog.dismiss();
    }
}
