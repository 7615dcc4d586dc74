// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.query.QueryInfo: the result of a
// query-info request, made from the SDK's internal zzeh.
package com.google.android.gms.ads.query;

import com.google.android.gms.ads.internal.client.zzeh;

public class QueryInfo {
    public final zzeh info;

    public QueryInfo(zzeh info) {
        this.info = info;
    }
}
