// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.query.QueryInfoGenerationCallback:
// told the QueryInfo once it is ready, or the error message when it fails.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String errorMessage);
}
