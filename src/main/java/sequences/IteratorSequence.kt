package sequences

/**
 * From a given [iterator] return a [Sequence],
 * that produces values of iterator.
 *
 * Every call of [iterator] returns the same given iterator.
 */
public class IteratorSequence<out T>(private val iterator: Iterator<T>) : Sequence<T> {
    /**
     * Always returns the same iterator, so the values can be walked only once in total.
     */
    override fun iterator(): Iterator<T> = iterator
}
