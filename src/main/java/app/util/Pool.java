/*
 * Lends reusable objects: acquire hands one out and release takes one back.
 */
package app.util;

public interface Pool<T> {
   T acquire();

   /**
    * Returns whether the pool accepted the object.
    */
   boolean release(T obj);
}
