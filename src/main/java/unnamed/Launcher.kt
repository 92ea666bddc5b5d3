package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
    /** launch with a default mask: bit 0 set leaves the context at its default. */
    @JvmStatic
    fun launchDefault(scope: LaunchScope, context: CoroutineContext?, block: suspend (LaunchScope) -> Unit, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context) { block(this) }
}
