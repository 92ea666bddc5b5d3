package unnamed

import kotlin.coroutines.Continuation

/** Loads a value; m is the load. */
class kl(private val load: suspend () -> Any?) {
    fun m(completion: Continuation<Any?>): Any? = startIn(completion, load)
}
