package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Collects a downstream value collector. */
typealias ValueCollector = FlowCollector<Any?>

/**
 * A flow that runs [block] for each upstream value and cancels the run for the previous value
 * when a new one arrives (transformLatest).
 */
class LatestTransformFlow(
    val upstream: Flow<Any?>,
    private val block: suspend ValueCollector.(Any?) -> Unit
) : Flow<Any?> {
    suspend fun transform(collector: ValueCollector, value: Any?) = collector.block(value)

    override suspend fun collect(collector: FlowCollector<Any?>) = coroutineScope {
        ForwardingCollector(this@LatestTransformFlow, collector, null).forwardWithScope(this)
    }
}
