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
        val v1 = value;
        if (v1 != null) return v1;

        // Checks again under the lock, so concurrent first callers build only one instance. Later
        // calls ignore their argument.
        return synchronized(this, {
            var v2 = value;
            if (v2 == null) {
                v2 = initializer!!(argument);
                value = v2;
                initializer = null;
            }
            v2;
        })
    }
}
