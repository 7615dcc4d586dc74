package flags;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/**
 * A flag the measurement code reads through SUPPLIER. No flag service is reached, so the flag
 * keeps its default value, 0.
 */
public final class FlagHolder {
    /**
     * ofInstance: one holder, made when the class loads, is returned on every get.
     */
    public static final Supplier<FlagHolder> SUPPLIER = Suppliers.ofInstance(new FlagHolder(0L));

    private final long value;

    private FlagHolder(long value) {
        this.value = value;
    }

    /**
     * The long is boxed on each call, so callers receive a Long.
     */
    public Object value() {
        return value;
    }
}
