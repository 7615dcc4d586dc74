// Stand-in for Google Mobile Ads' AdLoader (native ads): loadAd answers on the main looper with a
// plain test creative (headline, body, call to action, a ColorDrawable icon and image), or with the
// LoadAdError MobileAds.failNextLoads set; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** True while the answer waits in the main looper's queue. */
    public boolean isLoading() {
        return pending != null && handler.hasCallbacks(pending);
    }

    /**
     * Unlike the SDK, which requests an ad over the network, this stub fetches nothing: one posted
     * callback answers with the error taken from MobileAds, or else with a fixed test creative.
     */
    public void loadAd(AdRequest request) {
        final LoadAdError error = MobileAds.takeLoadError();
        pending = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (builder.adListener != null) builder.adListener.onAdFailedToLoad(error);
                } else if (builder.nativeAdLoadedListener != null) {
                    builder.nativeAdLoadedListener.onNativeAdLoaded(new TestNativeAd());
                }
            }
        };
        handler.post(pending);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * This stub stores the options but never reads them, whereas the SDK applies them to the
         * request.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The plain test creative every native request is answered with. */
    private static final class TestNativeAd extends NativeAd {
        private final Drawable icon = new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4));
        private final Drawable mainImage = new ColorDrawable(Color.rgb(0xCF, 0xD8, 0xDC));
        private final VideoController videoController = new VideoController();

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "A plain test ad. Nothing was fetched.";
        }

        @Override
        public String getCallToAction() {
            return "Install";
        }

        @Override
        public Image getIcon() {
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return icon;
                }
            };
        }

        @Override
        public String getPrice() {
            return "Free";
        }

        @Override
        public Double getStarRating() {
            return 4.0;
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
                @Override
                public VideoController getVideoController() {
                    return videoController;
                }

                @Override
                public Drawable getMainImage() {
                    return mainImage;
                }
            };
        }

        @Override
        public void destroy() {
        }
    }
}
