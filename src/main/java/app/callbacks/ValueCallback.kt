package app.callbacks

/**
 * Narrows Callback to a value type V, with no members of its own.
 */
interface ValueCallback<V> : Callback<V>
