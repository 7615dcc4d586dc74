package ads.query;

/**
 * Builder of SignalConfig. The argument is unused.
 */
public final class SignalConfigBuilder extends LiteMessage.Builder {
    public SignalConfigBuilder(Object unused) {
        // Starts from a fresh SignalConfig, never from the shared default.
        super(SignalConfig.getDefaultInstance());
    }
}
