package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableSharedFlow

/** A source of interactions: emitted with emit, observed through flow. */
class InteractionSource {
    private val interactions = MutableSharedFlow<Any?>(extraBufferCapacity = 16)

    @JvmField
    val flow = SharedFlowSource(interactions)

    fun emit(item: Press, completion: Continuation<Any?>): Any? = startIn(completion) { interactions.emit(item) }

    fun emit(item: Release, completion: Continuation<Any?>): Any? = startIn(completion) { interactions.emit(item) }
}
