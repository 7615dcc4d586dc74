/*
 * Adapts the stub's ready and failed callbacks to a QueryInfoGenerationCallback, turning a ready
 * result into a QueryInfo and forwarding a failure as its message.
 */
package ads.query;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallbackAdapter extends QueryInfoCallbackStub {
    public final QueryInfoGenerationCallback callback;

    @Override
    public final void onQueryInfoReady(String placementID, String mode, Bundle args) {
        // The zzeh constructor takes placement id, args, then mode, which is not the order the
        // parameters arrive in.
        final QueryInfo info = new QueryInfo(new zzeh(placementID, args, mode));
        callback.onSuccess(info);
    }

    public QueryInfoCallbackAdapter(QueryInfoGenerationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onQueryInfoFailed(String errorMessage) {
        callback.onFailure(errorMessage);
    }
}
