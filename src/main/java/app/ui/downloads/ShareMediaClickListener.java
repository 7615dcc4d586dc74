/*
 * Opens ShareActivity for a recent media item, passing its file path and a parent_activity extra
 * of "1". First, for users without the downloader_premium flag in the package-named shared
 * preferences, it asks the ad manager to load an ad if none is held.
 */
package app.ui.downloads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ads.AdManager;
import com.alsavel.instadownload.ShareActivity;
import data.MediaItem;
import kotlin.jvm.internal.Intrinsics;

public final class ShareMediaClickListener implements View.OnClickListener {
    public final RecentRCAdapter adapter;
    public final MediaItem media;

    public ShareMediaClickListener(RecentRCAdapter adapter, MediaItem mediaItem) {
        this.adapter = adapter;
        this.media = mediaItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecentRCAdapter adapter = this.adapter;
        MediaItem mediaItem = this.media;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        Context context = adapter.mContext;
        if (context != null) {
            // The flag defaults to false, so a missing preference counts as non-premium and leads
            // to the ad check.
            if (!context.getSharedPreferences(context.getPackageName(), 0).getBoolean("downloader_premium", false)) {
                AdManager adManagerInstance = AdManager.Companion.getInstance();
                // An ad is loaded only when the manager holds no native ad, so repeated taps do
                // not reload one that is already there.
                if (adManagerInstance.getNativeAd() == null) {
                    adManagerInstance.loadAd(context);
                }
            }
        }
        Intent intent = new Intent(adapter.mContext, ShareActivity.class);
        intent.putExtra("filePath", mediaItem.path);
        intent.putExtra("parent_activity", "1");
        if (adapter.mContext != null) {
            adapter.mContext.startActivity(intent);
        }
    }
}
