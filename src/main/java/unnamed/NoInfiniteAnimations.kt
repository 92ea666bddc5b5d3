package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Marks a context in which infinite animations may not run. */
class NoInfiniteAnimations : AbstractCoroutineContextElement(Key) {
    /**
     * The element is its own key, so context[Key] finds any instance.
     */
    companion object Key : CoroutineContext.Key<NoInfiniteAnimations>
}
