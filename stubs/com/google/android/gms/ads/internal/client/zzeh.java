// Stand-in for the Google Mobile Ads SDK's internal zzeh: what a QueryInfo is made from, the three
// values the query-info callback reports.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

public final class zzeh {
    public final String placementId;
    public final Bundle args;
    public final String mode;

    public zzeh(String placementId, Bundle args, String mode) {
        this.placementId = placementId;
        this.args = args;
        this.mode = mode;
    }
}
