// Stand-in for Google Mobile Ads' MediaContent: a native ad's main image and its video controller.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    VideoController getVideoController();

    Drawable getMainImage();
}
