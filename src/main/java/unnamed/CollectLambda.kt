package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Hands each collected value to [action], a two-argument suspend function seen as a Function3
 * (owner, value, continuation). `index` is the merged-lambda body; only 4 is written.
 */
class CollectLambda(
    private val action: Function3<Any?, Any?, Any?, Any?>,
    private val owner: ValueHolderState,
    completion: Continuation<*>?,
    private val index: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        // When the action suspends, this call stays suspended until the action resumes the
        // continuation.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> action(owner, value, continuation) }
    }
}
