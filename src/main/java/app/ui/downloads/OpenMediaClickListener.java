package app.ui.downloads;

import android.content.Context;
import android.view.View;

import data.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import app.ads.AppUtils;

/**
 * Click handler that passes the media file's path to the Instagram share helper.
 */
public final class OpenMediaClickListener implements View.OnClickListener {
    public final MediaFragment fragment;
    public final MediaItem media;

    public OpenMediaClickListener(MediaFragment mediaFragment, MediaItem mediaItem) {
        this.fragment = mediaFragment;
        this.media = mediaItem;
    }

    @Override
    public final void onClick(View view) {
        MediaFragment mediaFragment = this.fragment;
        MediaItem mediaItem = this.media;
        Intrinsics.checkNotNullParameter(mediaFragment, "this$0");
        Intrinsics.checkNotNullParameter(mediaItem, "$media");
        Context context = mediaFragment.mContext;
        // The fragment's context is null when detached, and the tap then does nothing.
        if (context != null) {
            AppUtils.INSTANCE.shareToInstagram(context, mediaItem.path);
        }
    }
}
