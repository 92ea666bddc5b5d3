package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks a context in which infinite animations may not run. */
class j5 : AbstractCoroutineContextElement(L) {
    companion object L : CoroutineContext.Key<j5>
}
