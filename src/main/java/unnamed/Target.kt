package unnamed

import kotlinx.coroutines.CoroutineScope

/** A target that runs its work in the scope that it is given. */
fun interface Target {
    suspend fun run(scope: CoroutineScope)
}
