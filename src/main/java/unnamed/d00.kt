package unnamed

import kotlin.coroutines.ContinuationInterceptor

object d00 {
    /** The continuation wrapped by its context's dispatcher, so that resuming it dispatches. */
    @JvmStatic
    fun A(continuation: `is`): `is` =
        continuation.context[ContinuationInterceptor]?.interceptContinuation(continuation) ?: continuation
}
