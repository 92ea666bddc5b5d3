package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects values into a target: 0 into a cell, 1 to 3 into a state. */
class LatestCollector(private val index: Int, private val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> (target as ValueRef).value = value
            else -> (target as ObservableState).setValue(value)
        }
    }
}
