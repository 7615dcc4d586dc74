package sequences

/** Creates a [Sequence] from the given [Iterator]. */
public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    val sequence: Sequence<T> = IteratorSequence(this)
    // Wraps the iterator-backed sequence so it can be iterated only once.
    return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
}
