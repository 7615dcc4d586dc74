// Stand-in for the Google Mobile Ads SDK's internal zzay: zzc() gives the SDK's flag reader, and
// get(flag) the flag's value. No flag service is reached here, so every flag answers its own default
// (a flag is anything that supplies its default value).
package com.google.android.gms.ads.internal.client;

import java.util.function.Supplier;

public final class zzay {
    private static final zzay flags = new zzay();

    private zzay() {
    }

    public static zzay zzc() {
        return flags;
    }

    public Object get(Supplier<?> flag) {
        return flag.get();
    }
}
