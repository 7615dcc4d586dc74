/*
 * Defines a lite message carrying a single string value, with one default instance created and
 * registered with the LiteMessage runtime when the class loads. parseFrom uses that default as the
 * prototype.
 */
package ads.query;

public final class SignalSource extends LiteMessage implements MessageOrBuilder {
    private static final SignalSource defaultInstance;
    /**
     * Starts as an empty string rather than null, so getValue on the default or a fresh message
     * returns a non-null string.
     */
    private String value_ = "";

    static {
        SignalSource signalSource = new SignalSource();
        defaultInstance = signalSource;
        LiteMessage.registerDefaultInstance(SignalSource.class, signalSource);
    }

    // Answers the message runtime's requests, selected by operation code.
    @Override
    public final Object dispatch(int i, Object obj) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new SignalSource();
            }
            if (i2 == 4) {
                return new SignalSourceBuilder(null, null);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        return new MessageInfo(defaultInstance, "", new Object[]{""});
    }

    public static SignalSource getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Despite its name, returns the shared default rather than a new message, so every caller gets
     * the same object.
     */
    public static SignalSource newInstance() {
        return defaultInstance;
    }

    public static SignalSource parseFrom(ByteData data, ExtensionRegistry registry) {
        return (SignalSource) LiteMessage.parseMessage(defaultInstance, data, registry);
    }

    public final String getValue() {
        return this.value_;
    }
}
