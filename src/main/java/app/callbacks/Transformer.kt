package app.callbacks

/**
 * Tags a transformer over T as a BaseCallback, adding no members.
 */
interface Transformer<T> : BaseCallback
