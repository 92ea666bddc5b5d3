package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow of values, collected with b. */
abstract class s40(@JvmField val flow: Flow<Any?>) {
    fun b(collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? = startIn(completion) { flow.collect(collector) }
}
