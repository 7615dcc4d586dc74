/*
 * Inflates item_recent_download and looks up its six child views by id, failing at once if any is
 * absent. It then hands them, with the root, to the constructor as one saved-file row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsavel.instadownload.R;

/**
 * View binding of item_recent_download: one saved file with its share, repost and delete controls.
 */
public final class ItemRecentDownloadBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView ivThumnail;
    public final ImageView isVideoIcon;
    public final TextView tvFileName;
    public final Button btnShare;
    public final Button btnRepost;
    public final Button btnDelete;

    public ItemRecentDownloadBinding(RelativeLayout root, ImageView ivThumnail, ImageView isVideoIcon, TextView tvFileName,
            Button btnShare, Button btnRepost, Button btnDelete) {
        this.root = root;
        this.ivThumnail = ivThumnail;
        this.isVideoIcon = isVideoIcon;
        this.tvFileName = tvFileName;
        this.btnShare = btnShare;
        this.btnRepost = btnRepost;
        this.btnDelete = btnDelete;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ItemRecentDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the item's own root, not the parent, which the
        // RelativeLayout cast below needs. When attachToParent is set, the view is added to the
        // parent by hand.
        View view = inflater.inflate(R.layout.item_recent_download, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The order of these ids fixes the views indices that the constructor call reads, so
        // changing one means changing both.
        int[] ids = {R.id.iv_thumnail, R.id.is_video_icon, R.id.tv_file_name, R.id.btn_share, R.id.btn_repost, R.id.btn_delete};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Throws before any cast, naming the missing view's resource, so a layout lacking one
            // of the ids fails here and not later as a null field.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ItemRecentDownloadBinding((RelativeLayout) view, (ImageView) views[0], (ImageView) views[1], (TextView) views[2],
                (Button) views[3], (Button) views[4], (Button) views[5]);
    }
}
