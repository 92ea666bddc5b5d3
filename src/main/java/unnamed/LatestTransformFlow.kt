package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow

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

    // The transforms run in a channel flow and send their values, which reach the collector in its
    // own coroutine.
    override suspend fun collect(collector: FlowCollector<Any?>) = channelFlow {
        ForwardingCollector(this@LatestTransformFlow, FlowCollector { send(it) }, null).forwardWithScope(this)
    }.collect(collector)
}
