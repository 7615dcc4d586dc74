package ads.query;

import android.os.Bundle;

/**
 * The input of a signal task: the request configuration, whose ad request extras tell the
 * requester type.
 */
public final class SignalInput {
    public final RequestConfig requestConfig;

    public SignalInput(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public static final class RequestConfig {
        /**
         * Kept without a copy; later changes to the Bundle show through.
         */
        public final Bundle adRequest;

        public RequestConfig(Bundle adRequest) {
            this.adRequest = adRequest;
        }
    }
}
