/*
 * Defines a lite message with an int mode and a ByteData payload, with one shared default instance
 * registered with the LiteMessage runtime when the class loads. Builders come from that default,
 * parsing uses it as the prototype, and the static setters change fields directly on a given
 * instance.
 */
package ads.query;

public final class SignalConfig extends LiteMessage implements MessageOrBuilder {
    private static final SignalConfig defaultInstance;
    private int mode_;
    private ByteData payload_ = ByteData.EMPTY;

    static {
        // The default must be registered before newBuilder or parseFrom run, since both go through
        // it; the static initializer ensures that order.
        SignalConfig signalConfig = new SignalConfig();
        defaultInstance = signalConfig;
        LiteMessage.registerDefaultInstance(SignalConfig.class, signalConfig);
    }

    // Answers the message runtime's requests, selected by operation code.
    @Override
    public final Object dispatch(int i, Object obj) {
        // Operation codes start at 1. For example, code 4 gives i2 = 3 and returns a new empty
        // message, code 6 returns the shared default, and unhandled codes return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new SignalConfig();
            }
            if (i2 == 4) {
                return new SignalConfigBuilder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        return new MessageInfo(defaultInstance, "", new Object[]{"", ""});
    }

    public static void clearMode(SignalConfig signalConfig) {
        signalConfig.mode_ = 0;
    }

    public static void setPayload(SignalConfig signalConfig, ByteData payload) {
        signalConfig.payload_ = payload;
    }

    public static SignalConfigBuilder newBuilder() {
        return (SignalConfigBuilder) defaultInstance.createBuilder();
    }

    public static SignalConfig getDefaultInstance() {
        return defaultInstance;
    }

    public static SignalConfig parseFrom(ByteData data, ExtensionRegistry registry) {
        return (SignalConfig) LiteMessage.parseMessage(defaultInstance, data, registry);
    }

    public final int getMode() {
        return this.mode_;
    }

    public final ByteData getPayload() {
        return this.payload_;
    }
}
