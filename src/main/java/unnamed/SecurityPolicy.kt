package unnamed

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * When the screen-lock check runs: each time the screen is resumed, so that a user coming back
 * from the certificate installer has the certificate looked up, and a screen lock removed
 * meanwhile turns the state to NO_SCREEN_LOCK.
 */
class SecurityPolicy(@JvmField val lifecycle: Lifecycle) {
    /** Runs `check` (a suspend lambda taking the scope) on each resume until the screen is destroyed. */
    fun watch(scope: CoroutineScope, check: Function2<*, *, *>): Job {
        @Suppress("UNCHECKED_CAST")
        val block = check as suspend CoroutineScope.() -> Unit
        // The check restarts on each resume; cancelling the returned job stops the watch.
        return scope.launch { RepeatOnLifecycleBlock(lifecycle, Lifecycle.State.RESUMED, this, block)(this) }
    }
}
