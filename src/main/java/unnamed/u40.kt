package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects values into a state. */
class u40(private val target: c51, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        target.setValue(value)
    }
}
