package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.awaitCancellation

object e31 {
    /** Hands each element that first receives to second, then waits until cancelled. */
    @JvmStatic
    fun a(first: nk0, second: t9, completion: Continuation<Any?>): Any? = startIn(completion) {
        for (element in first.a) {
            second.setValue(element)
        }
        awaitCancellation()
    }
}
