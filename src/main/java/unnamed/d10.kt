package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

object d10 {
    /** Whether the context's job, if any, is still active. */
    @JvmStatic
    fun F(context: CoroutineContext): Boolean = context.isActive

    /** Waits for the first value of the flow that the predicate accepts. */
    @JvmStatic
    fun A(flow: Flow<*>, predicate: p70, completion: `is`): Any? =
        startIn(completion) { flow.first { predicate.call(it) as Boolean } }
}
