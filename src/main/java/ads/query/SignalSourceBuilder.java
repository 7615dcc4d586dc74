package ads.query;

/**
 * Builder of SignalSource. The arguments are unused.
 */
public final class SignalSourceBuilder extends LiteMessage.Builder {
    public SignalSourceBuilder(Object unused, Object unused2) {
        // Starts from a fresh SignalSource, not the shared default.
        super(SignalSource.getDefaultInstance());
    }
}
