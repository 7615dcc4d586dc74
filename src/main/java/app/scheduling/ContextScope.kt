package app.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine scope over the given context, as it is.
 */
class ContextScope(context: CoroutineContext) : CoroutineScope {
    /**
     * Kept as given. No Job is added here, unlike AppHelpers.newScope.
     */
    override val coroutineContext: CoroutineContext = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
