package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow of values, collected with collect. */
abstract class FlowSource(@JvmField val flow: Flow<Any?>) {
    /**
     * Returns only when the flow completes. An error from the collector ends the collection.
     */
    fun collect(collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? = startIn(completion) { flow.collect(collector) }
}
