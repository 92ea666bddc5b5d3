package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** SuspendTask's classifier stage as the block that runInContext takes: the helper and the task. */
internal class ContextTask(
    private val holder: ClassifierHolder,
    private val task: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val stage: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * A new SuspendTask is built per call, so each run starts at stage with no state kept.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        SuspendTask(holder, task, stage).invoke(scope)
}
