package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.cancellation.CancellationException

/**
 * A suspension that ends only when its job is cancelled; invokeOnCancellation sets what runs
 * then.
 */
class CancellableSuspension(@JvmField val mode: Int, private val delegate: Continuation<Any?>) {
    private val done = AtomicBoolean()
    private var handler: ((Throwable?) -> Unit)? = null

    /** Ties the suspension to its context's job. */
    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        // onCancelling makes the handler run as soon as cancelling starts, not after children
        // finish. With no Job in the context, the suspension never ends.
        delegate.context[Job]?.invokeOnCompletion(onCancelling = true) { cancel(it) }
    }

    fun invokeOnCancellation(handler: (Throwable?) -> Unit) {
        this.handler = handler
    }

    /**
     * Always suspended: the only resume comes from cancel.
     */
    fun getResult(): Any? = COROUTINE_SUSPENDED

    private fun cancel(cause: Throwable?) {
        // Only the first call runs the handler and resumes; a second cancel does nothing.
        if (done.compareAndSet(false, true)) {
            handler?.invoke(cause)
            // A null cause, from normal completion, still resumes with a CancellationException.
            delegate.resumeWith(Result.failure(cause ?: CancellationException("cancelled")))
        }
    }
}
