package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's background work runs on: the main thread for work that touches views,
 * the IO pool for files and the network.
 */
object AppScopes {
    /**
     * JvmField exposes these to Java as static fields, with no getter.
     */
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.Main

    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}
