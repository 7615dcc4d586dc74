/*
 * Holds six views of the guide page, with the scroll view typed as MyScrollView. The constructor
 * is public, since the views are handed in rather than looked up here.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alsavel.instadownload.views.MyScrollView;

/**
 * View binding of fragment_guide, built by GuideFragment after it has looked up each view.
 */
public final class GuideBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout guideScrollContainer;
    public final MyScrollView guideScrollview;
    public final TextView guideTv1;
    public final TextView guideTv2;
    public final TextView guideTv3;

    /**
     * The views are stored as they are passed in. Nothing here looks them up or checks them for
     * null.
     */
    public GuideBinding(RelativeLayout root, LinearLayout guideScrollContainer, MyScrollView guideScrollview,
            TextView guideTv1, TextView guideTv2, TextView guideTv3) {
        this.root = root;
        this.guideScrollContainer = guideScrollContainer;
        this.guideScrollview = guideScrollview;
        this.guideTv1 = guideTv1;
        this.guideTv2 = guideTv2;
        this.guideTv3 = guideTv3;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
