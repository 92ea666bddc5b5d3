package unnamed

import kotlin.coroutines.Continuation

object ChannelCalls {
    /** Receives the channel's next wheel event. */
    @JvmStatic
    fun receive(channel: EventChannel, completion: Continuation<Any?>): Any? = startIn(completion) { channel.receive() }
}
