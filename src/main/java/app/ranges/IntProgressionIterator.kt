/*
 * Iterates an arithmetic progression from first toward last, adding step each time, and clears
 * hasNext once the value equal to last is returned; for first 1, last 5, step 2 it yields 1, 3, 5.
 */
package app.ranges

import kotlin.math.abs

class IntProgressionIterator(first: Int, last: Int, step: Int) : IntIterator() {
    val finalElement: Int = last
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    val step = step
    /**
     * When the progression is empty, next starts at last, so the first nextInt hits the
     * finalElement check and throws NoSuchElementException.
     */
    var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next

        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            if (step>0){
                next += abs(step)
            }else{
                next -= abs(step)
            }

        }

        return value
    }
}
