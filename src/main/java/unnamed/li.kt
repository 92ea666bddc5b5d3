package unnamed

import kotlinx.coroutines.channels.ReceiveChannel

object li {
    /** Receives the channel's next element. */
    @JvmStatic
    fun D(channel: ReceiveChannel<*>, completion: `is`): Any? = startIn(completion) { channel.receive() }
}
