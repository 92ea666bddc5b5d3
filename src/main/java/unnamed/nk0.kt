package unnamed

import kotlinx.coroutines.channels.Channel

/** A source of elements. */
class nk0 {
    @JvmField
    val a = Channel<Any?>(Channel.UNLIMITED)
}
