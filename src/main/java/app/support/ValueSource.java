package app.support;

/**
 * Gives a value when asked.
 */
public interface ValueSource {
    /**
     * The interface fixes no type, so callers cast the result.
     */
    Object get();
}
