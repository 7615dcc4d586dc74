package ads.query;

/**
 * Builder of SignalRequest. The argument is unused.
 */
public final class SignalRequestBuilder extends LiteMessage.Builder {
    public SignalRequestBuilder(Object unused) {
        // Starts from a fresh SignalRequest, not the shared default.
        super(SignalRequest.getDefaultInstance());
    }
}
