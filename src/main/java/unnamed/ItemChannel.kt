package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel

/** A target that takes items into its channel. */
class ItemChannel {
    @JvmField
    val items = Channel<Any?>(Channel.UNLIMITED)

    fun send(item: Any?, completion: Continuation<Any?>): Any? = startIn(completion) { items.send(item) }
}
