package unnamed

import kotlinx.coroutines.CancellationException

/**
 * infiniteAnimationsDisabled throws CancellationException, so the coroutine ends as cancelled, not
 * failed.
 */
object Errors {
    /** A text input session that another scope has taken over does not start here. */
    @JvmStatic
    fun intercepted(): Nothing = throw IllegalStateException("text input session intercepted")

    /** Infinite animations are not allowed in this context. */
    @JvmStatic
    fun infiniteAnimationsDisabled(): Nothing = throw CancellationException("infinite animations are disabled")

    /** Marks a point that a call which never returns has already left. */
    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException("unreachable")
}
