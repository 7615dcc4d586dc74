package ads.query;

/**
 * State of the reader registry: 0, nothing registered beyond the readers ServiceHelper hands out.
 */
public final class ReaderRegistry {
    public static final int STATE = 0;

    /**
     * Constants only; the private constructor prevents instances.
     */
    private ReaderRegistry() {
    }
}
