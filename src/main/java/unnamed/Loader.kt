package unnamed

import kotlin.coroutines.Continuation

/** Loads a value. */
class Loader(private val load: suspend () -> Any?) {
    fun load(completion: Continuation<Any?>): Any? = startIn(completion, load)
}
