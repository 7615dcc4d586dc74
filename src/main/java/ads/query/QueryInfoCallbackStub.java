package ads.query;

import android.os.Bundle;

/**
 * Receives the outcome of a query-info request: the query's values when it is ready, or the error
 * message.
 */
public abstract class QueryInfoCallbackStub {
    public abstract void onQueryInfoReady(String placementID, String mode, Bundle args);

    /**
     * A failure carries only a message, with no code or exception.
     */
    public abstract void onQueryInfoFailed(String errorMessage);
}
