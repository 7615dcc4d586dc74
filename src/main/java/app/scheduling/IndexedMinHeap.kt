/*
 * Keeps elements in an array-backed binary min-heap with the smallest at slot 0, and tells each
 * element its heap and slot through HeapNode so that removeAt can take any element by its index.
 * add appends at the end and sifts up; removeAt moves the last element into the gap and then sifts
 * it up or down; poll takes the root while holding a lock on the heap.
 */
package app.scheduling

import kotlin.jvm.Volatile

open class IndexedMinHeap<T> where T : HeapNode, T : Comparable<T> {
    @JvmField
    var items: Array<T?>? = null;

    @Volatile
    private var _size: Int = 0;

    fun isEmpty(): Boolean {
        return _size == 0;
    }

    fun peek(): T? {
        return items?.get(0);
    }

    @Suppress("UNCHECKED_CAST")
    fun add(s: T) {
        s.setHeap(this);
        var a = items
        if (a == null) {
            a = arrayOfNulls<HeapNode>(4) as Array<T?>
            items = a
        } else if (_size >= a.size) {
            // Doubles the capacity when the array is full, so a full array of 4 becomes 8.
            a = a.copyOf(_size * 2)
            items = a
        }
        val i = _size++
        a[i] = s;
        s.setIndex(i)
        siftUp(i);
    }

    fun siftUp(index: Int) {
        var i: Int = index
        while (i > 0) {
            val a = items!!
            // The parent of slot i is (i-1)/2, so slots 5 and 6 both have parent 2.
            val j = i - 1 ushr 1;
            if (a[j]!! <= a[i]!!) return
            swap(i, j)
            i = j
        }
    }

    fun removeAt(index: Int): T {
        val a = items!!
        var i: Int = index
        _size--
        if (i < _size) {
            swap(i, _size)
            val p = i - 1 ushr 1
            // If the moved-in element is smaller than its parent it can only go up; otherwise it
            // sifts down.
            if (i > 0 && a[i]!! < a[p]!!) {
                swap(i, p)
                siftUp(p);
            } else {
                // sift the moved element down to its place
                while (true) {
                    var lm = 2 * i + 1
                    if (lm >= _size) break
                    val itemsNonNull = items!!
                    val rt = lm + 1
                    if (rt < _size && itemsNonNull[rt]!! < itemsNonNull[lm]!!) lm = rt
                    if (itemsNonNull[i]!! <= itemsNonNull[lm]!!) break
                    swap(i, lm)
                    i = lm
                }
            }
        }
        // After the swaps, the removed element sits in the freed last slot, where it is detached
        // and cleared.
        val last = a[_size]!!
        last.setHeap(null)
        last.setIndex(-1)
        a[_size] = null
        return last;
    }

    fun poll(): T? = synchronized(this, {
        if (_size > 0) removeAt(0) else null;
    });

    fun swap(i: Int, j: Int) {
        val a = items!!
        val iItem = a[i]!!
        val jItem = a[j]!!
        a[j] = iItem
        a[i] = jItem
        a[j]!!.setIndex(j)
        a[i]!!.setIndex(i)
    }
}
