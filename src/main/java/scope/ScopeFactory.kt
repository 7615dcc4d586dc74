package scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * CoroutineScope adds a Job when the context has none, so the scope can be cancelled.
 */
object ScopeFactory {
    /** A scope on the given dispatcher, with its own job. */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
