package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlin.coroutines.Continuation

/** A scrollable position, the content that scrolls move: one mutation at a time, at its priority. */
class ScrollPosition : ScrollableContent {
    /**
     * This is the Compose MutatorMutex from the import, not the class of that name in this
     * package.
     */
    private val mutex = MutatorMutex()

    @JvmField
    var value = 0f

    /** Scrolls by delta. */
    fun dispatchRawDelta(delta: Float): Float {
        // No bounds: every delta is applied and reported as fully consumed.
        value += delta
        return delta
    }

    /** The position has no bounds: it moves either way and takes every delta. */
    override fun canScrollForward() = true

    override fun canScrollBackward() = true

    /**
     * This path applies the delta at once, without taking the mutex.
     */
    override fun scrollBy(delta: Float): Float = dispatchRawDelta(delta)

    /** Runs block with this as its scope, cancelling a mutation of lower or equal priority. */
    fun scroll(priority: MutatePriority, block: SuspendFunction2, completion: Continuation<Any?>): Any? =
        startIn(completion) { mutex.mutate(priority) { block.call(this@ScrollPosition) } }

    /** Scrolls by offset at user-input priority; animated is not used by this target. */
    fun scrollBy(offset: Float, animated: Boolean, completion: Continuation<Any?>): Any? =
        startIn(completion) { mutex.mutate(MutatePriority.UserInput) { dispatchRawDelta(offset) } }
}
