package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts a piece of background work, such as a list refresh or a cache clean-up, in a scope.
 */
object Launcher {
    /**
     * The Job is returned so that callers can cancel or join the work.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, body: Runnable): Job = scope.launch { body.run() }
}
