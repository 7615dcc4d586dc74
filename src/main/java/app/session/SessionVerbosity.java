/*
 * Protobuf enum pairing each session verbosity level with its wire number, so values can be
 * converted in both directions.
 */
package app.session;

import com.google.protobuf.Internal;

public enum SessionVerbosity implements Internal.EnumLite {
    SESSION_VERBOSITY_NONE(0),
    GAUGES_AND_SYSTEM_EVENTS(1);

    public final int number;

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
    }

    SessionVerbosity(int i) {
        this.number = i;
    }

    /**
     * Maps wire numbers back to constants: 0 gives NONE, 1 gives GAUGES_AND_SYSTEM_EVENTS, and any
     * other value, for example 5, gives null.
     */
    public static SessionVerbosity forNumber(int i) {
        if (i == 0) {
            return SESSION_VERBOSITY_NONE;
        }
        if (i != 1) {
            return null;
        }
        return GAUGES_AND_SYSTEM_EVENTS;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
