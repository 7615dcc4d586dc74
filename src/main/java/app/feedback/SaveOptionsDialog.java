/*
 * Collects two strings in a dialog. onCreate inflates SaveOptionsBinding, makes its root the
 * content and wires cancel and submit to listener classes that are each handed this dialog.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Two text fields with cancel and submit; submit hands both texts to the listener.
 */
public final class SaveOptionsDialog extends Dialog {
    public interface Listener {
        void onSubmit(String first, String second);
    }

    public final Listener listener;
    /**
     * Null until onCreate runs, so the buttons and fields exist only once the dialog has been
     * shown.
     */
    public SaveOptionsBinding binding;

    public SaveOptionsDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SaveOptionsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.btnCancel.setOnClickListener(new CancelClickListener(this));
        binding.btnSubmit.setOnClickListener(new SubmitClickListener(this));
    }
}
