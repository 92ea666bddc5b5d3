package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** What the table scans yield to: each value goes to a flow's collector. */
class YieldScope(private val collector: FlowCollector<Any?>) {
    /**
     * Suspends until the collector has taken the value, as emit does.
     */
    suspend fun yieldValue(value: Any?) = collector.emit(value)
}
