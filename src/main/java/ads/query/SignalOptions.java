package ads.query;

/**
 * The options message a SignalRequest may carry. It declares no fields of its own, so a parse
 * skips whatever it holds.
 */
public final class SignalOptions extends LiteMessage implements MessageOrBuilder {
    private static final SignalOptions defaultInstance;

    static {
        // Runs when the class loads, so defaultInstanceOf finds this entry after forcing
        // initialization.
        SignalOptions signalOptions = new SignalOptions();
        defaultInstance = signalOptions;
        LiteMessage.registerDefaultInstance(SignalOptions.class, signalOptions);
    }

    @Override
    protected Object dispatch(int op, Object arg) {
        if (op == NEW_MUTABLE_INSTANCE) {
            return new SignalOptions();
        }
        // NEW_BUILDER, and any other op, gives null, because this message has no builder.
        return op == GET_DEFAULT_INSTANCE ? defaultInstance : null;
    }

    public static SignalOptions getDefaultInstance() {
        return defaultInstance;
    }
}
