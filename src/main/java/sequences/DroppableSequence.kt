package sequences

/**
 * A [Sequence] that supports [drop].
 * */
public interface DroppableSequence<out T> : Sequence<T> {
    /**
     * 返回跳过前 n 个元素之后的 Sequence
     */
    fun drop(n: Int): Sequence<T>
}
