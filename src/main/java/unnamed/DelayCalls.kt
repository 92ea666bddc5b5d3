package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * delay returns at once for zero or negative millis. Both calls throw CancellationException when
 * cancelled.
 */
object DelayCalls {
    /** Waits the given time. */
    @JvmStatic
    fun delay(millis: Long, completion: Continuation<Any?>): Any? = startIn(completion) { delay(millis) }

    /** Waits until cancelled. */
    @JvmStatic
    fun awaitCancellation(completion: Continuation<Any?>): Any? = startIn(completion) { awaitCancellation() }
}
