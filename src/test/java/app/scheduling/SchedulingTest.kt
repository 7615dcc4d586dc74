/*
 * Tests IndexedMinHeap through Node, which stores the heap and slot that the heap assigns to it,
 * and the updateThreadContext and restoreThreadContext pair through Element, which logs each call.
 * Update returns a state that restore must be given back: NO_THREAD_ELEMENTS when the context has
 * no thread element, that element's own state when there is one, and for several a state that
 * restores them in reverse order.
 */
package app.scheduling

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.*
import org.junit.Test
import kotlin.coroutines.CoroutineContext

/** The indexed min-heap, and saving and restoring thread-context elements. */
class SchedulingTest {
    /**
     * The heap sets owner and slot as the node moves; slot -1 with a null owner means it is in no
     * heap. Nodes order by v.
     */
    class Node(val v: Int) : HeapNode, Comparable<Node> {
        var owner: IndexedMinHeap<*>? = null; var slot = -1
        override fun getHeap() = owner; override fun setHeap(heap: IndexedMinHeap<*>?) { owner = heap }
        override fun getIndex() = slot; override fun setIndex(index: Int) { slot = index }
        override fun compareTo(other: Node) = v.compareTo(other.v)
    }

    /**
     * Each instance gets a fresh key, so several Elements can share one context; update logs and
     * returns was plus its name, and restore logs the state it receives.
     */
    class Element(val name: String, val log: MutableList<String>) : ThreadContextElement<String> {
        override val key: CoroutineContext.Key<*> = object : CoroutineContext.Key<Element> {}
        override fun updateThreadContext(context: CoroutineContext): String { log += "update $name"; return "was $name" }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String) { log += "restore $oldState" }
    }

    @Test
    fun heapPollsInOrderAndRemovesAnInnerNode() {
        val heap = IndexedMinHeap<Node>()
        val nodes = listOf(1, 10, 2, 11, 12, 3, 4).map { Node(it) }
        nodes.forEach { heap.add(it) }
        // Every parent here is smaller than its children, so no node moved and items keeps
        // insertion order; take(7) skips any spare capacity.
        assertEquals(nodes, heap.items!!.take(7))
        val twelve = nodes[4]
        // removeAt takes the node's current slot, 4.
        assertSame(twelve, heap.removeAt(twelve.getIndex()))
        // A removed node is detached: slot -1 and no owner.
        assertEquals(-1 to null, twelve.slot to twelve.owner)
        // The last node (4) filled slot 4 and moved up past its parent (10).
        assertEquals(1, nodes[6].getIndex())
        // Polling yields the rest in ascending order; poll gives null once empty, which ends the
        // sequence.
        assertEquals(listOf(1, 2, 3, 4, 10, 11), generateSequence { heap.poll() }.map { it.v }.toList())
        assertTrue(heap.isEmpty() && heap.peek() == null)
    }

    @Test
    fun threadContextIsUpdatedPerElementAndRestoredInReverse() {
        val log = mutableListOf<String>()
        val none = CoroutineName("n")
        // With no thread element present, update returns the marker and restoring with it logs
        // nothing.
        assertSame(NO_THREAD_ELEMENTS, updateThreadContext(none, null))
        restoreThreadContext(none, NO_THREAD_ELEMENTS)
        assertEquals(emptyList<String>(), log)

        val one = CoroutineName("n") + Element("a", log)
        // With a single element, the state returned is that element's own.
        val state = updateThreadContext(one, null)
        assertEquals("was a", state)
        restoreThreadContext(one, state)
        assertEquals(listOf("update a", "restore was a"), log)

        log.clear()
        val three = Element("a", log) + none + Element("b", log) + Element("c", log)
        // Elements are updated in context order, skipping the CoroutineName, and restored last
        // first.
        restoreThreadContext(three, updateThreadContext(three, null))
        assertEquals(listOf("update a", "update b", "update c", "restore was c", "restore was b", "restore was a"), log)
    }
}
