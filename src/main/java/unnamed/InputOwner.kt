package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

/** The host of a layout tree's text input: it runs one input session at a time. */
class InputOwner {
    private var session: Job? = null

    /**
     * Runs the session with its scope until it is cancelled; a new session first cancels the one
     * before it.
     */
    suspend fun runInputSession(block: suspend (Any?) -> Any?): Nothing = coroutineScope {
        val previous = session
        session = coroutineContext.job
        previous?.cancelAndJoin()
        block(this)
        awaitCancellation()
    }
}
