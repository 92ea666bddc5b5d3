package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects values into a target: 0 into an od0 cell, 1 to 3 into a state. */
class q9(private val index: Int, private val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> (target as od0).f = value
            else -> (target as f01).setValue(value)
        }
    }
}
