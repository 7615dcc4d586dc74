package sequences

/**
 * A sequence which returns the results of applying the given [transform] function to the underlying [Sequence].
 */
internal class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transform: (T) -> R
) : Sequence<R> {

    /**
     * Transform runs lazily, once per next call; hasNext never invokes it.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {

        val iterator = sequence.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R = transform(iterator.next())

    }
}
