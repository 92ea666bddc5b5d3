package unnamed

import kotlin.coroutines.Continuation

object li {
    /** Receives the channel's next wheel event. */
    @JvmStatic
    fun D(channel: EventChannel, completion: Continuation<Any?>): Any? = startIn(completion) { channel.receive() }
}
