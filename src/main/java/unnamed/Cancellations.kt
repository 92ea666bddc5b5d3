package unnamed

import kotlinx.coroutines.CancellationException

object Cancellations {
    /** Cancels a timeout's timer once its block has finished. */
    @JvmField
    val TIMEOUT_CANCELLED = CancellationException("Timeout cancelled")
}
