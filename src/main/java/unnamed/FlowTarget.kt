package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Where a collected value ends up. */
typealias TargetHandle = FlowCollector<Any?>

/** The same forwarding target under the name that case 3 uses. */
typealias MapTarget = FlowTarget

/** Hands each collected value on to the target. */
class FlowTarget(private val target: TargetHandle) : FlowCollector<Any?> {
    /**
     * Emits on the caller's coroutine, so the target's suspension or error reaches the caller.
     */
    override suspend fun emit(value: Any?) = target.emit(value)
}
