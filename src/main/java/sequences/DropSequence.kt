/*
 * Lazily skips the first count elements of an underlying sequence. drop merges repeated drops into
 * one wrapper by adding the counts. Each iterator does its skipping on the first hasNext or next
 * call, consuming elements until none remain to skip or the source ends.
 */
package sequences

/** 跳过前 [count] 个元素的 [Sequence] */
internal class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int,
) : Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        val total = count + n
        // If the sum overflows, for example count Int.MAX_VALUE plus n 1, the total turns
        // negative, so this sequence is wrapped instead of the counts being merged.
        return if (total < 0) DropSequence(this, n)
        else DropSequence(sequence, total)
    }

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            val iterator = sequence.iterator()
            var remaining = count

            // Check for elements to skip while something is asking us `hasNext` or `next`
            private fun skip() {
                // A source shorter than count just runs out, and hasNext then returns false.
                while (remaining > 0 && iterator.hasNext()) {
                    iterator.next()
                    remaining--
                }
            }

            override fun next(): T {
                skip()
                return iterator.next()
            }

            override fun hasNext(): Boolean {
                skip()
                return iterator.hasNext()
            }
        }
    }
}
