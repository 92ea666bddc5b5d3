package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers of the launcher: [g] is the one that process launches run on. */
object av {
    @JvmField
    val g: CoroutineDispatcher = Dispatchers.IO
}
