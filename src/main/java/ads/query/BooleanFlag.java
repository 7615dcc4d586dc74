package ads.query;

import java.util.function.Supplier;

/**
 * An on/off flag of the ads code, read through the SDK's flag reader; it supplies its default.
 */
public final class BooleanFlag implements Supplier<Boolean> {
    public final String name;
    private final boolean defaultValue;

    public BooleanFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public Boolean get() {
        // Always returns the default; nothing reads a stored value, so name only identifies the
        // flag.
        return defaultValue;
    }
}
