package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects values into a state. */
class StateCollector(private val target: LatestValue, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.setValue(value)
    }
}
