/*
 * Handles two kinds of clicks in one listener, chosen by kind. Kind 0 records that the terms were
 * accepted, both in shared preferences and on the activity, swaps the terms layout for the content
 * layout and then starts the activity's post-acceptance work. Any other kind shares a media file
 * from the recent-items adapter through a system chooser.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.AppUtils;
import app.download.DownloadFragment;
import app.ui.downloads.RecentRCAdapter;
import com.alsavel.instadownload.MainActivity;
import databinding.ActivityBinding;
import data.MediaItem;

/**
 * Shared click handler; kind 0 expects a MainActivity with an ActivityBinding, and any other kind
 * expects a RecentRCAdapter with a MediaItem.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;


    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) target;
                ActivityBinding binding = (ActivityBinding) payload;
                Context baseContext = activity.getBaseContext();
                // Preferences live in a file named after the package, opened with mode 0, which is
                // Context.MODE_PRIVATE.
                SharedPreferences.Editor editor = baseContext.getSharedPreferences(baseContext.getPackageName(), 0)
                        .edit();
                editor.putBoolean("k_c_a", true);
                // apply() writes asynchronously, so termsAccepted on the activity is set too and
                // in-memory checks see the change at once.
                editor.apply();
                activity.termsAccepted = true;
                binding.termsLayout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);
                // The layouts are switched before onTermsAccepted runs, so the content is already
                // visible when that callback starts.
                activity.onTermsAccepted();
                DownloadFragment downloadFragment = activity.getDownloadFragment();
                // The download fragment may not exist yet; in that case data loading is simply
                // skipped.
                if (downloadFragment != null) {
                    downloadFragment.loadData(activity.getApplicationContext());
                }
                break;
            default:
                RecentRCAdapter adapter = (RecentRCAdapter) target;
                MediaItem media = (MediaItem) payload;
                // Sharing is skipped silently when the adapter has no context.
                if (adapter.context != null) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    // The stream extra carries a URI built by AppUtils.getFileUri from the file
                    // path rather than the raw path.
                    intent.putExtra("android.intent.extra.STREAM",
                            AppUtils.INSTANCE.getFileUri(adapter.context, media.path));
                    // The MIME type depends only on isVideo: true gives video/mp4, false gives
                    // image/jpeg.
                    if (media.isVideo) {
                        intent.setType("video/mp4");
                    } else {
                        intent.setType("image/jpeg");
                    }
                    try {
                        // The read grant lets the chosen target open the URI; any failure starting
                        // the chooser is caught so the click cannot crash the adapter's host.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        adapter.context.startActivity(Intent.createChooser(intent, "Share via"));
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
                break;
        }
    }
}
