package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow

/** A source of interactions: emitted with a, observed through the flow a. */
class qs0 {
    private val interactions = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    @JvmField
    val a = tf1(interactions)

    fun a(item: gb0, completion: Continuation<Any?>): Any? = startIn(completion) { interactions.emit(item) }

    fun a(item: hb0, completion: Continuation<Any?>): Any? = startIn(completion) { interactions.emit(item) }
}
