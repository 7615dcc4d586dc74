/*
 * A closed integer range with step 1, built on IntProgression's first and last; any range whose
 * first exceeds its last is empty, and all empty ranges count as equal.
 */
package app.ranges

class IntRange (start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }

    override fun equals(other: Any?): Boolean
    {
        if (other is IntRange)
        {
            return this.isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        else
        {
            return false
        }
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1 so it agrees with equals; otherwise 2..5 gives 2*31+5 =
        // 67.
        return if (isEmpty()) -1 else first * 31 + last
    }

    override fun isEmpty(): Boolean {
        return first > last
    }

    override fun toString(): String {
        return first.toString() + ".." + last
    }
}
