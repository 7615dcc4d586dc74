package ads.query;

/**
 * Default flags of the container readers: none set.
 */
public final class ExtractorDefaults {
    public static final int FLAGS = 0;

    /**
     * Constants only; the private constructor prevents instances.
     */
    private ExtractorDefaults() {
    }
}
