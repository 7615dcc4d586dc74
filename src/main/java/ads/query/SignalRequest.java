/*
 * Defines a lite message with options, flags and an SDK version field, registered with the
 * LiteMessage runtime through one default instance created at class load. Static setters write
 * fields of a given instance, and getOptions hides an unset options field behind the SignalOptions
 * default.
 */
package ads.query;

public final class SignalRequest extends LiteMessage implements MessageOrBuilder {
    private static final SignalRequest defaultInstance;
    private SignalOptions options_;
    private int flags_;
    private int sdkVersion_;

    static {
        SignalRequest signalRequest = new SignalRequest();
        defaultInstance = signalRequest;
        LiteMessage.registerDefaultInstance(SignalRequest.class, signalRequest);
    }

    // Answers the message runtime's requests, selected by operation code.
    @Override
    public final Object dispatch(int i, Object obj) {
        // Code 1 returns the byte 1, code 3 a MessageInfo built around the default, codes 4 and 5
        // a new message and a new builder, and code 6 the shared default; any other code, 2
        // included, returns null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new SignalRequest();
            }
            if (i2 == 4) {
                return new SignalRequestBuilder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return defaultInstance;
        }
        return new MessageInfo(defaultInstance, "", new Object[]{"", "", ""});
    }

    public static void setOptions(SignalRequest signalRequest, SignalOptions signalOptions) {
        signalRequest.options_ = signalOptions;
    }

    public static void setFlags(SignalRequest signalRequest, int flags) {
        signalRequest.flags_ = flags;
    }

    public static SignalRequestBuilder newBuilder() {
        return (SignalRequestBuilder) defaultInstance.createBuilder();
    }

    public static SignalRequest getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Returns the same shared default as getDefaultInstance, not a fresh message.
     */
    public static SignalRequest getInstance() {
        return defaultInstance;
    }

    public static SignalRequest parseFrom(ByteData data, ExtensionRegistry registry) {
        return (SignalRequest) LiteMessage.parseMessage(defaultInstance, data, registry);
    }

    public final SignalOptions getOptions() {
        // An options field that was never set is null, so callers get the SignalOptions default
        // instead and need no null check.
        SignalOptions signalOptions = this.options_;
        return signalOptions == null ? SignalOptions.getDefaultInstance() : signalOptions;
    }

    public final int getFlags() {
        return this.flags_;
    }
}
