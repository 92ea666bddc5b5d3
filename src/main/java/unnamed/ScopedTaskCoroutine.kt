/*
 * Collects the owner's flow into the target: wrapped in FlowTarget for cases 0 and 1, passed
 * unwrapped for 2, and wrapped in MapTarget for any other case. A null flow returns at once.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedTaskCoroutine(
    val owner: ScopedOwner,
    val target: TargetHandle,
    val caseId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> owner.flow?.collect(FlowTarget(target))
            1 -> owner.flow?.collect(FlowTarget(target))
            2 -> owner.flow?.collect(target)
            else -> owner.flow?.collect(MapTarget(target))
        }
    }
}
