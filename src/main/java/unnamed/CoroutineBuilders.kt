package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * runInContext returns the block's result. A throwing or cancelled block throws out of it.
 */
object CoroutineBuilders {
    /** Runs the block in the given context and gives back its result. */
    @JvmStatic
    suspend fun runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
        withContext(context, block)

    /**
     * kotlinx's launch in the form that Java calls it: `block` is any suspend lambda taking the
     * scope; bit 0 of `mask` leaves the context at its default.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Function2<*, *, *>, mask: Int): Job {
        // With bit 0 set, the passed context is ignored. With bit 0 clear, a null context throws
        // NullPointerException.
        @Suppress("UNCHECKED_CAST")
        return scope.launch(
            if (mask and 1 != 0) EmptyCoroutineContext else context!!,
            block = block as suspend CoroutineScope.() -> Unit,
        )
    }
}
