package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job

/** The host of a layout tree's text input: it runs one input session at a time. */
class InputOwner {
    private var session: Job? = null

    /** The events that reach the running session, in the order they came. */
    private val events = Channel<Any?>(Channel.UNLIMITED)

    /** Hands an input event to the session, which takes it with awaitEvent. */
    fun deliver(event: Any?) {
        events.trySend(event)
    }

    /**
     * Runs the session with its scope until it is cancelled; a new session first cancels the one
     * before it.
     */
    suspend fun runInputSession(block: suspend (Any?) -> Any?): Nothing = coroutineScope {
        val previous = session
        session = coroutineContext.job
        previous?.cancelAndJoin()
        block(object : InputScope, CoroutineScope by this {
            override suspend fun awaitEvent(): Any? = events.receive()
        })
        awaitCancellation()
    }
}
