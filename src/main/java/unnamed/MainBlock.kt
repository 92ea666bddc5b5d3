package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Delivers a request to its target, then runs the owner's block in the caller's scope. */
class MainBlock(
    private val target: MainTarget,
    private val request: MainRequest,
    private val scope: CoroutineScope,
    private val owner: TaskOwner,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(main: CoroutineScope): Any? {
        target.deliver(request)
        return (owner as suspend (CoroutineScope) -> Any?)(scope)
    }
}
