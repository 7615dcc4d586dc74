/*
 * Gives typed fields for the views of dialog_save_options. inflate builds the layout with no
 * parent and looks up the two text fields and the two buttons by id. SaveOptionsDialog reads these
 * fields to set its content and its click handlers. The layout's root must be a LinearLayout, or
 * the cast in inflate fails.
 */
package app.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.alsavel.instadownload.R;

/**
 * View binding of dialog_save_options.
 */
public final class SaveOptionsBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText etFirst;
    public final EditText etSecond;
    public final Button btnCancel;
    public final Button btnSubmit;

    public SaveOptionsBinding(LinearLayout root, EditText etFirst, EditText etSecond, Button btnCancel, Button btnSubmit) {
        this.root = root;
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static SaveOptionsBinding inflate(LayoutInflater inflater) {
        // With a null parent the view is inflated detached; the dialog attaches it later through
        // setContentView.
        View view = inflater.inflate(R.layout.dialog_save_options, null, false);
        // The ids are passed in constructor order: the first and second text fields, then cancel
        // and submit.
        return new SaveOptionsBinding((LinearLayout) view, view.findViewById(R.id.et_first), view.findViewById(R.id.et_second),
                view.findViewById(R.id.btn_options_cancel), view.findViewById(R.id.btn_options_submit));
    }
}
