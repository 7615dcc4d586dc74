/*
 * Tests IntRange, IntProgression and IntProgressionIterator for equality, hashing, stepping and
 * exhaustion, and the sequences package's DropSequence and asSequence, reading sequence output
 * through items().
 */
package app.ranges

import org.junit.Assert.*
import org.junit.Test
import sequences.IteratorSequence
import sequences.DropSequence
import sequences.Sequence
import sequences.asSequence

/** IntRange and its progression iterator; the sequences' drop and once-only rules. */
class RangesAndSequencesTest {
    /**
     * The for loop calls iterator() just once, which the once-only sequence below relies on.
     */
    private fun <T> Sequence<T>.items(): List<T> = mutableListOf<T>().also { out -> for (x in this) out += x }

    @Test
    fun rangesAndProgressions() {
        // Any two empty ranges are equal, whatever their bounds.
        assertEquals(IntRange(5, 1), IntRange(1, 0))
        // An empty range hashes to -1.
        assertEquals(-1, IntRange(9, 2).hashCode())
        assertNotEquals(IntRange(1, 3), IntRange(1, 4))
        assertEquals(listOf(1, 2, 3), IntRange(1, 3).toList())
        // Stepping by 2 from 1 toward 6 ends at 5, the last value not past 6.
        assertEquals(listOf(1, 3, 5), IntProgression(1, 6, 2).toList())
        assertEquals(listOf(10, 7, 4, 1), IntProgression(10, 0, -3).toList())
        val empty = IntRange.EMPTY.iterator()
        assertThrows(NoSuchElementException::class.java) { empty.nextInt() }
        val done = IntRange(4, 4).iterator()
        done.nextInt()
        assertThrows(NoSuchElementException::class.java) { done.nextInt() }
        // Only an exact hit of last stops the iterator: 6 is stepped over.
        val skipping = IntProgressionIterator(1, 6, 2)
        // Built directly with 6 as its last value while steps land on odd numbers, the iterator
        // passes 5 and goes on to 7 with more to come.
        assertEquals(listOf(1, 3, 5, 7), List(4) { skipping.nextInt() })
        assertTrue(skipping.hasNext())
    }

    @Test
    fun limitedSequenceDropsAndAsSequenceRunsOnce() {
        val source = { IteratorSequence((1..5).iterator()) }
        // drop on a DropSequence adds to its count: 1 plus 2 drops three of 1..5, leaving 4 and 5.
        assertEquals(listOf(4, 5), DropSequence(source(), 1).drop(2).items())
        // MAX_VALUE plus 1 must still drop everything, giving an empty result.
        assertEquals(emptyList<Int>(), DropSequence(source(), Int.MAX_VALUE).drop(1).items())
        assertEquals(emptyList<Int>(), DropSequence(source(), 9).items())
        // A negative count is rejected.
        assertThrows(IllegalArgumentException::class.java) { DropSequence(source(), -1) }
        val once = listOf(1, 2).iterator().asSequence()
        assertEquals(listOf(1, 2), once.items())
        // A sequence made from an iterator hands it out once; a second iterator() call throws.
        assertThrows(IllegalStateException::class.java) { once.iterator() }
    }
}
