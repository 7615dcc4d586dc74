@file:OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)

package app.concurrent

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Runs coroutines on handler's looper. With invokeImmediately set, work already on that looper runs
 * at once instead of being posted; immediate is the dispatcher that does so. name, when given, is
 * what toString shows.
 */
class MainHandlerDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean,
) : MainDispatcher() {
    /**
     * An immediate dispatcher returns itself, so immediate never chains.
     */
    override val immediate: MainHandlerDispatcher =
        if (invokeImmediately) this else MainHandlerDispatcher(handler, name, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // Resumes on the handler thread directly, without posting a second time.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        handler.postDelayed(block, timeMillis)
        // Cancelling removes the pending runnable, so a cancelled delay never resumes.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString(): String {
        val text = name ?: handler.toString()
        // For example, name "Main" shows as "Main.immediate".
        return if (invokeImmediately) "$text.immediate" else text
    }
}
