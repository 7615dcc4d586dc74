package app.util;

/**
 * Keeps up to maxPoolSize released objects for reuse; not thread safe (see SynchronizedPool).
 * poolSize is how many objects the pool starts holding, 0 for a new pool.
 */
public class SimplePool<T> implements Pool<T> {
    private final Object[] pool;
    private int poolSize;

    public SimplePool(int maxPoolSize, int poolSize) {
        this.pool = new Object[maxPoolSize];
        this.poolSize = poolSize;
    }

    /** The object released last, or null when the pool is empty. */
    @Override
    public T acquire() {
        if (poolSize == 0) {
            return null;
        }
        // Last released is first acquired.
        int last = --poolSize;
        T instance = (T) pool[last];
        // Clears the slot so the pool keeps no reference to an object it has handed out.
        pool[last] = null;
        return instance;
    }

    /** False when the pool is full. */
    @Override
    public boolean release(T instance) {
        if (poolSize == pool.length) {
            return false;
        }
        // Stores at poolSize, then counts it. With maxPoolSize 2, two releases fill slots 0 and 1,
        // and the third returns false.
        pool[poolSize++] = instance;
        return true;
    }
}
