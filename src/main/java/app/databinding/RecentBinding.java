/*
 * Inflates fragment_recent and checks its three children in turn. It gives a binding only when all
 * three are found, and otherwise throws, naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsavel.instadownload.R;

/**
 * View binding of fragment_recent: the downloading section above the saved list.
 */
public final class RecentBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout layoutDownloading;
    public final RecyclerView listDownloading;
    public final RecyclerView listDownloaded;

    public RecentBinding(LinearLayout root, LinearLayout layoutDownloading, RecyclerView listDownloading, RecyclerView listDownloaded) {
        this.root = root;
        this.layoutDownloading = layoutDownloading;
        this.listDownloading = listDownloading;
        this.listDownloaded = listDownloaded;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * There is no attach flag: the view is never added to parent, so the caller adds getRoot()
     * itself.
     */
    public static RecentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_recent, parent, false);
        // id is reassigned before each lookup, so when the throw at the end is reached it holds
        // the id that failed. For example, a missing list_downloading stops the chain there, and
        // the message names list_downloading.
        int id = R.id.layout_downloading;
        LinearLayout layoutDownloading = ViewBindings.findChildViewById(view, id);
        if (layoutDownloading != null) {
            id = R.id.list_downloading;
            RecyclerView listDownloading = ViewBindings.findChildViewById(view, id);
            if (listDownloading != null) {
                id = R.id.list_downloaded;
                RecyclerView listDownloaded = ViewBindings.findChildViewById(view, id);
                if (listDownloaded != null) {
                    return new RecentBinding((LinearLayout) view, layoutDownloading, listDownloading, listDownloaded);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
