package unnamed

import kotlin.coroutines.Continuation

/** A sequence body that yields what [next] gives until it gives null; `index` 2 is that body. */
class SequenceLambda(
    private val next: () -> Any?,
    completion: Continuation<*>?,
    private val index: Int
) {
    suspend fun SequenceScope<Any?>.run() {
        while (true) yield(next() ?: return)
    }
}
