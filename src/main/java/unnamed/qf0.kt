package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

object qf0 {
    /** Waits the given time. */
    @JvmStatic
    fun A(millis: Long, completion: Continuation<Any?>): Any? = startIn(completion) { delay(millis) }

    /** Waits until cancelled. */
    @JvmStatic
    fun o(completion: Continuation<Any?>): Any? = startIn(completion) { awaitCancellation() }
}
