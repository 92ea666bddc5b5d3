package unnamed

import kotlin.coroutines.Continuation

/** Ends a press: flag 1 releases it, flag 0 cancels it. */
class PressEndTask(val pressScope: PressScope, completion: Continuation<Unit>?, val flag: Int) :
    suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // Every flag other than 1 cancels, not just 0.
        if (flag == 1) pressScope.release() else pressScope.cancel()
    }
}
