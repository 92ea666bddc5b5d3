package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.Channel

/** A target that takes items into its channel a. */
class t40 {
    @JvmField
    val a = Channel<Any?>(Channel.UNLIMITED)

    fun m(item: Any?, completion: Continuation<Any?>): Any? = startIn(completion) { a.send(item) }
}
