package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_login_insta_notice (hand-written in the generated classes' form);
 * LoginNoticeDialog checks the views and builds it.
 */
public final class LoginNoticeBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout flLoginInsta;
    public final ImageView ivClose;

    /**
     * Public, unlike the inflating bindings: the views come already looked up and are stored as
     * given.
     */
    public LoginNoticeBinding(RelativeLayout rootView, RelativeLayout flLoginInsta, ImageView ivClose) {
        this.rootView = rootView;
        this.flLoginInsta = flLoginInsta;
        this.ivClose = ivClose;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
