package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A block that runs in a scope of its own; [index] picks the body: 0 runs a pointer-input handler,
 * 4 runs a recompose loop on the parent's frame clock.
 */
class ScopedBlock(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {

    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, index: Int) :
        this(first, second, third, null, completion, index)

    /**
     * Any index but 0 takes the recompose branch, which must set parentClock before the loop,
     * since frameClock fails until then.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (index) {
        // The arguments are passed out of field order: first is the scope, fourth the state,
        // second the callback.
        0 -> (third as InputHandler).handle(first as InputScope, fourth as InputState, second as (Any?) -> Any?)
        else -> {
            // The runner's own clock forwards to the clock of the context it was started from.
            (first as RecomposeRunner).parentClock = third as MonotonicFrameClock?
            (second as suspend (CoroutineScope) -> Any?)(scope)
        }
    }
}
