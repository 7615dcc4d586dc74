/*
 * Holds, for one coroutine context, each updated thread element and the value it returned, stored
 * in order at index.
 */
package app.scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ContextSnapshot(
        @JvmField val context: CoroutineContext,
        size: Int,
) {
    @JvmField
    val values: Array<Any?> = arrayOfNulls(size);

    @JvmField
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size);

    @JvmField
    var index = 0;
}
