package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object FlowCalls {
    /** Waits for the first value of the flow that the predicate accepts. */
    @JvmStatic
    fun first(flow: Flow<*>, predicate: SuspendFunction2, completion: Continuation<Any?>): Any? =
        startIn(completion) { flow.first { predicate.call(it) as Boolean } }
}
