package unnamed

import kotlinx.coroutines.channels.Channel

/** A source of elements. */
class ElementSource {
    /**
     * Unlimited capacity means a send never suspends and never fails while the channel is open.
     */
    @JvmField
    val elements = Channel<Any?>(Channel.UNLIMITED)
}
