package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A block that runs in a scope of its own; [index] picks the body: 0 runs a pointer-input handler,
 * 4 runs a recompose loop on the parent's frame clock.
 */
class ScopedBlock(
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {

    constructor(a: Any?, b: Any?, c: Any?, completion: Continuation<*>?, index: Int) :
        this(a, b, c, null, completion, index)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (index) {
        0 -> (c as InputHandler).handle(a as InputScope, d as InputState, b as (Any?) -> Any?)
        else -> {
            // The runner's own clock forwards to the clock of the context it was started from.
            (a as RecomposeRunner).parentClock = c as MonotonicFrameClock?
            (b as suspend (CoroutineScope) -> Any?)(scope)
        }
    }
}
