/*
 * Gives typed fields for the media viewer's views. inflate creates the layout and passes its root
 * to bind. bind looks up each required child by id, one after another, and the first one missing
 * ends the lookup with an exception naming that id. The fields are final and set only through the
 * private constructor, so a binding exists only when every view was found.
 */
package com.alsavel.instadownload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * View binding of activity_share (the media viewer).
 */
public final class ActivityShareBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnBack;
    public final Button btnOpen;
    public final Button btnRepost;
    public final Button btnShare;
    public final ImageView imgvBack;
    public final FrameLayout flAds;
    public final PlayerView videoView;
    public final ImageView imageView;

    private ActivityShareBinding(LinearLayout rootView, Button btnBack, Button btnOpen, Button btnRepost,
                                 Button btnShare, ImageView imgvBack, FrameLayout flAds, PlayerView videoView,
                                 ImageView imageView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnOpen = btnOpen;
        this.btnRepost = btnRepost;
        this.btnShare = btnShare;
        this.imgvBack = imgvBack;
        this.flAds = flAds;
        this.videoView = videoView;
        this.imageView = imageView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false, so bind receives the layout's own
     * root, and then it is added by hand. When attachToParent is true, parent must not be null, or
     * addView throws a NullPointerException.
     */
    public static ActivityShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShareBinding bind(View rootView) {
        // id is reassigned before each lookup, so on falling through it holds the first id not
        // found. For example, if btn_share is missing, the three earlier lookups succeed and the
        // exception names btn_share.
        int id = R.id.btn_back;
        Button btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.btn_open;
            Button btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen != null) {
                id = R.id.btnRepost;
                Button btnRepost = ViewBindings.findChildViewById(rootView, id);
                if (btnRepost != null) {
                    id = R.id.btn_share;
                    Button btnShare = ViewBindings.findChildViewById(rootView, id);
                    if (btnShare != null) {
                        id = R.id.imgv_back;
                        ImageView imgvBack = ViewBindings.findChildViewById(rootView, id);
                        if (imgvBack != null) {
                            id = R.id.fl_ads;
                            FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
                            if (flAds != null) {
                                id = R.id.video_view;
                                PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
                                if (videoView != null) {
                                    id = R.id.image_view;
                                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                        // This cast assumes the layout's root is a LinearLayout;
                                        // any other root throws a ClassCastException here.
                                        return new ActivityShareBinding((LinearLayout) rootView, btnBack, btnOpen,
                                                btnRepost, btnShare, imgvBack, flAds, videoView, imageView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
