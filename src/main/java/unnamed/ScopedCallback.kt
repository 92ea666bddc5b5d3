package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Body 4 hands each collected value to a source; body 1 runs a target in its scope. */
class ScopedCallback(
    private val owner: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (Any?) -> Unit {
    /**
     * Index 4 feeds a source. Any other index runs a target, and value must then be a
     * CoroutineScope.
     */
    override suspend fun invoke(value: Any?) = when (index) {
        4 -> (owner as ScopedSource).accept(value)
        else -> (owner as Target).run(value as CoroutineScope)
    }
}
