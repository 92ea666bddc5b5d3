package unnamed

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

object qf0 {
    /** Waits the given time. */
    @JvmStatic
    fun A(millis: Long, completion: `is`): Any? = startIn(completion) { delay(millis) }

    /** Waits until cancelled. */
    @JvmStatic
    fun o(completion: `is`): Any? = startIn(completion) { awaitCancellation() }
}
