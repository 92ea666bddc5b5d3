package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/** A shared flow: collecting it never ends normally. */
class SharedFlowSource(flow: SharedFlow<Any?>) : FlowSource(flow) {
    companion object {
        @JvmStatic
        fun collect(flow: SharedFlowSource, collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? = flow.collect(collector, completion)
    }
}
