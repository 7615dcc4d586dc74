package app.feedback;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.b_2;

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
            b_2 binding = dialog.binding;
            String firstText = ((EditText) binding.f).getText().toString();
            b_2 sameBinding = dialog.binding;
            listener.onSubmit(firstText, ((EditText) sameBinding.d).getText().toString());
        }
        dialog.dismiss();
    }
}
