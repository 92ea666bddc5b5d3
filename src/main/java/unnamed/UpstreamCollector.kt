package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Takes each upstream value: cancels the transform of the previous one (held in [previous]) and
 * starts the transform of this one in [scope].
 */
internal class UpstreamCollector(
    private val previous: ValueRef,
    private val scope: CoroutineScope,
    private val owner: LatestTransformFlow,
    private val source: ValueCollector,
    count: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (previous.value as Job?)?.cancelAndJoin()
        previous.value = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            ForwardingCollector(owner, source, value).forward()
        }
    }
}
