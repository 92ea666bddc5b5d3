package unnamed

import kotlin.coroutines.Continuation

/** Task 0: clears the press state before a new press. */
class PressStartTask(val pressScope: PressScope, completion: Continuation<Unit>?, val index: Int) :
    suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        // Clears both flags, so a release or cancel left over from the last press is not seen.
        pressScope.reset()
    }
}
