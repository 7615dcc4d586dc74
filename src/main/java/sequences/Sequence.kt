package sequences

/**
 * Like a one-shot iterable; each call may start a fresh pass or not, per implementation.
 */
public interface Sequence<out T> {
    /**
     * Returns an [Iterator] that returns the values from the sequence.
     */
    public operator fun iterator(): Iterator<T>
}
