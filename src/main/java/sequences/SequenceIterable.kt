/*
 * Lets a Sequence be used as an Iterable; iterator() simply delegates.
 */
package sequences

public class SequenceIterable<out T>(
    @PublishedApi
    internal val sequence: Sequence<T>
) : Iterable<T> {
    override fun iterator(): Iterator<T> {
        return sequence.iterator()
    }
}
