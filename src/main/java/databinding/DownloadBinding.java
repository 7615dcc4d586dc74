/*
 * inflate builds the view tree and hands it to bind. bind finds six views by id, throws naming the
 * first one missing, and casts each by position into its field. The layout's root must be a
 * LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsavel.instadownload.R;

/**
 * View binding of fragment_download, the download page (hand-written in the generated classes'
 * form).
 */
public final class DownloadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etLink;
    public final Button btnPaste;
    public final Button btnCheck;
    public final FrameLayout adContainer;
    public final ScrollView contentLayout;
    public final LinearLayout llResult;

    private DownloadBinding(LinearLayout rootView, EditText etLink, Button btnPaste, Button btnCheck,
            FrameLayout adContainer, ScrollView contentLayout, LinearLayout llResult) {
        this.rootView = rootView;
        this.etLink = etLink;
        this.btnPaste = btnPaste;
        this.btnCheck = btnCheck;
        this.adContainer = adContainer;
        this.contentLayout = contentLayout;
        this.llResult = llResult;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so its layout params apply to the root. Attaching is left to the
        // next step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This also works on a view tree already inflated elsewhere, as long as its root is a
     * LinearLayout holding all six ids.
     */
    public static DownloadBinding bind(View rootView) {
        int[] ids = {R.id.etLink, R.id.btnPaste, R.id.btnCheck, R.id.adContainer, R.id.contentLayout, R.id.llResult};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast uses the index of the matching id in ids; views[4], from R.id.contentLayout,
        // must be a ScrollView.
        return new DownloadBinding((LinearLayout) rootView, (EditText) views[0], (Button) views[1], (Button) views[2],
                (FrameLayout) views[3], (ScrollView) views[4], (LinearLayout) views[5]);
    }
}
