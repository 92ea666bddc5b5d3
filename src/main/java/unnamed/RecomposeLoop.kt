package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Recomposes and applies changes until the runner's recomposer is closed or cancelled. */
class RecomposeLoop(
    private val runner: RecomposeRunner,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    /**
     * Suspends until the recomposer is closed or cancelled, so this coroutine lives exactly as
     * long as it.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = runner.recomposer.runRecomposeAndApplyChanges()
}
