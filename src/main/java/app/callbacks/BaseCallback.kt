package app.callbacks

/**
 * The common base of the app's callback types; it declares no members.
 */
interface BaseCallback
