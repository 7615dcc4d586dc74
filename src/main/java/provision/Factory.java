package provision;

/**
 * Hands out one dependency.
 */
public interface Factory {
    /**
     * Returns Object; callers cast to the type they expect.
     */
    Object get();
}
