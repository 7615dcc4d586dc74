package app.inject;

/**
 * Gives an instance of T when asked.
 */
public interface Provider<T> {
    /**
     * Whether each call gives a new or the same instance is left to the implementation.
     */
    T get();
}
