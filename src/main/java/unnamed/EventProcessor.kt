package unnamed

import kotlinx.coroutines.channels.Channel

/** Hands the events sent to [events] to [target] one at a time; [current] is the one in hand. */
class EventProcessor(@JvmField var target: (Any?) -> Unit) {
    @JvmField
    val events = Channel<Any?>(Channel.UNLIMITED)

    @JvmField
    var current: Any? = null

    /**
     * The passed target is called, not the field. current is set first, so target sees the event
     * in hand.
     */
    fun process(target: (Any?) -> Unit, event: Any?) {
        current = event
        target(event)
    }
}
