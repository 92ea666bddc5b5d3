package unnamed

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** The mutation priority that SequenceBlock reads. */
typealias InputMode = MutatePriority

/**
 * A gate that is shown while a caller waits in [await]; [release] hides it and lets the waiter go.
 */
class InputGate : ReleaseToken {
    var isShown: Boolean = false
        private set
    private var waiter: CancellableContinuation<Unit>? = null

    suspend fun await() {
        suspendCancellableCoroutine { continuation ->
            isShown = true
            waiter = continuation
        }
    }

    override fun release() {
        isShown = false
        waiter?.let { waiter = null; if (it.isActive) it.resumeWith(Result.success(Unit)) }
    }
}
