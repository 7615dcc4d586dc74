// Stand-in for the Google Mobile Ads SDK's internal zzt: zzo() gives the SDK's exception reporter,
// which here writes each reported exception to the log with the place it was reported from.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class zzt {
    private static final ExceptionReporter reporter = new ExceptionReporter();

    private zzt() {
    }

    public static ExceptionReporter zzo() {
        return reporter;
    }

    public static final class ExceptionReporter {
        public void reportException(Throwable throwable, String where) {
            Log.w("Ads", "Exception reported at " + where, throwable);
        }
    }
}
