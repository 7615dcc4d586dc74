package text;

/**
 * Text comparisons.
 */
public final class TextMatch {
    private TextMatch() {
    }

    /** Whether text begins with prefix, ignoring case when ignoreCase is set. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
