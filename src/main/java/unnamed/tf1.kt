package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/** A shared flow: collecting it never ends normally. */
class tf1(flow: SharedFlow<Any?>) : s40(flow) {
    companion object {
        @JvmStatic
        fun j(flow: tf1, collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? = flow.b(collector, completion)
    }
}
