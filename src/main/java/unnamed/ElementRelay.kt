package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.awaitCancellation

object ElementRelay {
    /** Hands each element that source receives to sink, then waits until cancelled. */
    @JvmStatic
    fun relay(source: ElementSource, sink: LatestElement, completion: Continuation<Any?>): Any? = startIn(completion) {
        for (element in source.elements) {
            sink.setValue(element)
        }
        // Reached only after the channel closes. The relay then waits instead of returning.
        awaitCancellation()
    }
}
