package ads.query;

/**
 * Maps a long value to a long value.
 */
public interface QueryComponent {
    /**
     * The name says identity, but each implementation decides the mapping.
     */
    long identity(long value);
}
