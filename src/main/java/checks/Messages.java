package checks;

import com.google.common.base.Strings;

/**
 * Check messages.
 */
public final class Messages {
    private Messages() {
    }

    /** Each %s takes the next argument; extra arguments are added in brackets (Guava's rule). */
    public static String format(String template, Object... args) {
        // Never throws on a mismatch: a %s left without an argument stays in the text as it is.
        return Strings.lenientFormat(template, args);
    }
}
