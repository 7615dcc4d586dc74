package app.ranges

/**
 * Ints from first towards last by step. last is the last value actually reached: the progression
 * 1, 3 .. 6 has last 5, so its iterator hits last exactly.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
    val first: Int = start

    val last: Int = when {
        // For example, start 1, end 6 and step 2 give 6 - ((6 - 1) mod 2) = 5.
        step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - differenceModulo(endInclusive, start, step)
        // For example, start 6, end 1 and step -2 give 1 + ((6 - 1) mod 2) = 2.
        step < 0 -> if (start <= endInclusive) endInclusive else endInclusive + differenceModulo(start, endInclusive, -step)
        else -> endInclusive
    }

    override fun iterator(): IntProgressionIterator = IntProgressionIterator(first, last, step)

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    // (a - b) mod m, done on each side first so the difference cannot overflow.
    private fun differenceModulo(a: Int, b: Int, m: Int): Int = ((a % m - b % m) % m + m) % m
}
