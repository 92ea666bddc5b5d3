package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object LaunchCalls {
    /** Launches block in scope; bit 0 of mask leaves context at its default, the empty one. */
    @JvmStatic
    fun launch(scope: CoroutineScope?, context: CoroutineContext?, block: SuspendFunction2, mask: Int): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return (scope ?: GlobalScope).launch(ctx) { block.call(this) }
    }
}
