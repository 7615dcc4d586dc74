/*
 * Lets a heap element record which heap holds it and its array slot.
 */
package app.scheduling

interface HeapNode {
    fun getHeap(): IndexedMinHeap<*>?;
    fun setHeap(heap: IndexedMinHeap<*>?);
    fun getIndex(): Int;
    fun setIndex(index: Int);
}
