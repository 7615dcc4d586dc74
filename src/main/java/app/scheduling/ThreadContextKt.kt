package app.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS: Any = object { override fun toString() = "NO_THREAD_ELEMENTS" };

/**
 * Folds the context and returns 0 if there is no thread element, the element itself if there is
 * exactly one, or the count if there are two or more. For example, three elements give 3.
 */
fun countThreadElements(context: CoroutineContext): Any {
    return context.fold<Any?>(0) { acc: Any?, element: CoroutineContext.Element ->
        if (element is ThreadContextElement<*>) {
            val i: Int = (acc as? Int) ?: 1
            if (i == 0) element else i + 1
        } else {
            acc;
        }
    }!!;
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    val oldState2: Any = oldState ?: countThreadElements(context = context);
    return when {
        // With no thread elements, restoreThreadContext returns at once on this marker.
        oldState2 === 0 -> NO_THREAD_ELEMENTS
        // An Int means two or more elements. Each element's previous value is saved in fold order,
        // so restore can undo them.
        oldState2 is Int -> context.fold(ContextSnapshot(context, oldState2)) { snapshot: ContextSnapshot, element: CoroutineContext.Element ->
            if (element is ThreadContextElement<*>) {
                val elem = element as ThreadContextElement<Any?>
                val oldContext = elem.updateThreadContext(snapshot.context)
                snapshot.values[snapshot.index] = oldContext
                snapshot.elements[snapshot.index++] = elem
            }
            snapshot
        }
        else -> (oldState2 as ThreadContextElement<Any?>).updateThreadContext(context)
    };
}

@Suppress("UNCHECKED_CAST")
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ContextSnapshot) {
        // Undoes the elements in reverse order, so the element updated last is restored first.
        for (i: Int in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // Single-element case: this finds the first thread element, the same element that was
        // updated.
        val element: ThreadContextElement<*>? = context.fold<ThreadContextElement<*>?>(null) { state: ThreadContextElement<*>?, element: CoroutineContext.Element ->
            if (state != null) state
            else (element as? ThreadContextElement<*>);
        };
        (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}
