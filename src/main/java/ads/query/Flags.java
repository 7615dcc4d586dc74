package ads.query;

/**
 * The flags the app's ads helpers read.
 */
public final class Flags {
    /** When on, the ad unit patterns match without regard to case; off unless set. */
    public static final BooleanFlag regexCaseInsensitive = new BooleanFlag("regex_case_insensitive", false);

    /**
     * Constants only; the private constructor prevents instances.
     */
    private Flags() {
    }
}
