package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow of values, collected with b. */
abstract class s40(@JvmField val flow: Flow<Any?>) {
    fun b(collector: FlowCollector<Any?>, completion: `is`): Any? = startIn(completion) { flow.collect(collector) }
}
