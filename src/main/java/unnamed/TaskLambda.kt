package unnamed

import kotlin.coroutines.Continuation

/** A merged suspend lambda: `index` picks the body, `target` is what it captured. */
class TaskLambda(
    private val target: Any?,
    completion: Continuation<*>?,
    private val index: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (index) {
        // The next wheel event of the animator.
        8 -> (target as SpringAnimator).velocityHistory.receive()
        // Holds the gate until it is released.
        13 -> (target as InputGate).await()
        else -> throw IllegalStateException("TaskLambda has no body $index")
    }
}
