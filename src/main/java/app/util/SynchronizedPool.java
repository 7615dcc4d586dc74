/*
 * Makes SimplePool usable from several threads by running its acquire and release under a single
 * lock object.
 */
package app.util;

public final class SynchronizedPool<T> extends SimplePool<T> {
   public final Object lock;

   public SynchronizedPool(int maxPoolSize) {
      super(maxPoolSize, 0);
      this.lock = new Object();
   }

   @Override
   public final boolean release(T instance) {
      // acquire uses this same lock, so a release and an acquire on different threads never run
      // inside the pool at once.
      synchronized(this.lock) {
         boolean released = super.release(instance);
         return released;
      }
   }

   @Override
   public final T acquire() {
      synchronized(this.lock) {
         T acquired = (T) super.acquire();
         return acquired;
      }
   }
}
