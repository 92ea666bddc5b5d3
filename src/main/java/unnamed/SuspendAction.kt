// PLACEHOLDER for group G
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SuspendAction(
    private val receiver: Any?,
    private val captured: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {
    constructor(captured: Any?, completion: Continuation<*>?, index: Int) : this(null, captured, completion, index)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (index) {
        19 -> receiver?.let { (captured as suspend (Any?) -> Any?)(it) }
        else -> (captured as suspend (Any?) -> Any?)(scope)
    }
}
