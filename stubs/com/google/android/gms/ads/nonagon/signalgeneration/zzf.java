// Stand-in for the Google Mobile Ads SDK's internal signal-generation helper zzf: zzb gives the
// requester type an ad request's extras carry under "query_info_type" ("requester_type_2", ...), or
// null when they carry none.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

public final class zzf {
    private zzf() {
    }

    public static String zzb(Bundle adRequestExtras) {
        return adRequestExtras == null ? null : adRequestExtras.getString("query_info_type");
    }
}
