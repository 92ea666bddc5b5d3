package unnamed

import kotlinx.coroutines.channels.Channel

/** The result of a send that the channel refused. */
object SendFailure

/** A channel of wheel events. */
class EventChannel(capacity: Int) {
    /**
     * capacity bounds the queued events. Channel constants such as UNLIMITED or RENDEZVOUS apply
     * too.
     */
    private val channel = Channel<AnimationStatus>(capacity)

    /** Unit when queued, SendFailure when full or closed. */
    fun trySend(status: AnimationStatus): Any = if (channel.trySend(status).isSuccess) Unit else SendFailure

    /** The next queued event, or null when none is queued now. */
    fun tryReceive(): AnimationStatus? = channel.tryReceive().getOrNull()

    /**
     * Suspends until an event arrives. Throws ClosedReceiveChannelException once the channel is
     * closed and empty.
     */
    suspend fun receive(): AnimationStatus = channel.receive()
}
