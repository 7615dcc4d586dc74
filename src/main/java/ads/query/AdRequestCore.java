package ads.query;

/**
 * Builder of SignalSource. The arguments are unused.
 */
public final class AdRequestCore extends LiteMessage.Builder {
    public AdRequestCore(Object unused, Object unused2) {
        super(SignalSource.getDefaultInstance());
    }
}
