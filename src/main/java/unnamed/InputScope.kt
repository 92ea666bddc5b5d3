// PLACEHOLDER for group H1
package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope that a pointer-input handler runs in: the events it awaits arrive through it. */
interface InputScope : CoroutineScope {
    suspend fun awaitEvent(): Any?
}
