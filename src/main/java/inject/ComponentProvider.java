package inject;

/**
 * Makes a component of type T when asked.
 */
public interface ComponentProvider<T> {
    /**
     * Nothing here says whether each call makes a new T.
     */
    T get();
}
