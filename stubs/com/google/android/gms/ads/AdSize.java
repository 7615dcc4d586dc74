// Stand-in for Google Mobile Ads' AdSize: a banner size in dp. The anchored adaptive size spans the
// given width at the standard banner height.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // This is always 50 dp here, while the SDK picks a height for the device.
        return new AdSize(width, 50);
    }
}
