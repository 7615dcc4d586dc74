/*
 * Inflates activity_main and looks up eleven child views by id, in one fixed order. Any missing
 * view makes it throw, naming that view's resource. The views are then cast into typed fields by
 * position.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alsavel.instadownload.R;

/**
 * View binding of activity_main: the terms screen, the content pages and the progress bar.
 */
public final class ActivityBinding implements ViewBinding {
    public final RelativeLayout root;
    public final LinearLayout termsLayout;
    public final TextView tvTerms;
    public final CheckBox cbAccept;
    public final Button btnAccept;
    public final LinearLayout contentLayout;
    public final ViewPager viewPager;
    public final Button tabDownload;
    public final Button tabSaved;
    public final Button tabGuide;
    public final Button btnPremium;
    public final ProgressBar progressBar;

    /**
     * Index i holds the view for ids[i] in inflate. For example, views[5] comes from
     * R.id.view_pager and is cast to ViewPager. Reordering either list without the other breaks
     * these casts.
     */
    private ActivityBinding(RelativeLayout root, View[] views) {
        this.root = root;
        termsLayout = (LinearLayout) views[0];
        tvTerms = (TextView) views[1];
        cbAccept = (CheckBox) views[2];
        btnAccept = (Button) views[3];
        contentLayout = (LinearLayout) views[4];
        viewPager = (ViewPager) views[5];
        tabDownload = (Button) views[6];
        tabSaved = (Button) views[7];
        tabGuide = (Button) views[8];
        btnPremium = (Button) views[9];
        progressBar = (ProgressBar) views[10];
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        int[] ids = {R.id.terms_layout, R.id.tv_terms, R.id.cb_accept, R.id.btn_accept, R.id.content_layout,
                R.id.view_pager, R.id.tab_download, R.id.tab_saved, R.id.tab_guide, R.id.btn_premium, R.id.progress_bar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Failing here with the id's resource name reports a layout lacking a view, which
            // would otherwise surface only later as a null field.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The layout's root has to be a RelativeLayout, or this cast throws.
        return new ActivityBinding((RelativeLayout) view, views);
    }
}
