// Stand-in for Google Mobile Ads' MobileAds: initialisation needs no network, so it completes at once
// (on the main looper, as the SDK reports it). failNextLoads is a switch for tests only (nothing in
// the app calls it): it makes the next native and banner loads answer a LoadAdError.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static int failingLoads;
    private static int failingCode;

    private MobileAds() {
    }

    /** For tests: the next {@code loads} native (AdLoader) and banner (AdView) loads fail with {@code code}. */
    public static synchronized void failNextLoads(int loads, int code) {
        failingLoads = loads;
        failingCode = code;
    }

    /** The error the load being made now answers with, or null when it succeeds. */
    static synchronized LoadAdError takeLoadError() {
        if (failingLoads <= 0) return null;
        failingLoads--;
        return new LoadAdError(failingCode, "Test load failure", "com.google.android.gms.ads");
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
