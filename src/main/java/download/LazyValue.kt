/*
 * Creates one value of T on the first get and returns that same value afterward, using
 * double-checked locking on a volatile field.
 */
package download

open class LazyValue<T : Any, A> {
    @Volatile
    @JvmField
    var value: T? = null

    // creates the instance on first access; dropped once the value exists
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var initializer: ((A) -> T)? = DownloadController.DownloadManagerCreator as (A) -> T

    fun get(argument: A): T {
        val current = value;
        if (current != null) return current;

        return synchronized(this, {
            var instance = value;
            if (instance == null) {
                // The first caller's argument builds the value; the arguments of later calls are
                // ignored.
                instance = initializer!!(argument);
                value = instance;
                initializer = null;
            }
            instance;
        })
    }
}
