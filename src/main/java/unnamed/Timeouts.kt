package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.startCoroutine

object Timeouts {
    /**
     * Starts [block] under the job's time limit and returns the suspended marker; the job's
     * continuation gets the block's result, or a TimeoutCancellationException.
     */
    @JvmStatic
    fun setupTimeout(job: TimeoutJob, block: suspend () -> Any?): Any? {
        val target = job.continuation.intercepted()
        suspend { kotlinx.coroutines.withTimeout(job.timeMillis) { block() } }
            .startCoroutine(kotlin.coroutines.Continuation(job.continuation.context) { target.resumeWith(it) })
        return COROUTINE_SUSPENDED
    }

    /** The block's result, or null when it takes longer than [timeMillis]. */
    @JvmStatic
    suspend fun withTimeoutOrNull(timeMillis: Long, block: suspend () -> Any?): Any? =
        kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block() }
}
