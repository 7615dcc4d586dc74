/*
 * Handles a tap on a recent media item by passing the item's file path and the adapter's context
 * to AppUtils.shareToInstagram.
 */
package app.ui.downloads;

import android.content.Context;
import android.view.View;

import data.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import app.ads.AppUtils;

public final class OpenMediaClickListener implements View.OnClickListener {
    public final RecentRCAdapter adapter;
    public final MediaItem media;

    public OpenMediaClickListener(RecentRCAdapter adapter, MediaItem mediaItem) {
        this.adapter = adapter;
        this.media = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        RecentRCAdapter adapter = this.adapter;
        MediaItem mediaItem = this.media;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        // The context is read when the tap happens, not when the listener is built, so it reflects
        // the adapter's current context.
        Context context = adapter.mContext;
        // The adapter's context is null when detached, and the tap then does nothing.
        if (context != null) {
            AppUtils.INSTANCE.shareToInstagram(context, mediaItem.path);
        }
    }
}
