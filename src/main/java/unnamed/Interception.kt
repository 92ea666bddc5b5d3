package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor

object Interception {
    /** The continuation wrapped by its context's dispatcher, so that resuming it dispatches. */
    @JvmStatic
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> =
        continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation
}
