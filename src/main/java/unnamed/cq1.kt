package unnamed

import androidx.compose.foundation.MutatePriority
import kotlin.coroutines.Continuation
import kotlinx.coroutines.sync.Mutex

/** A lock taken at a priority: c locks, b tells whether it is held, a unlocks. */
class cq1 {
    private val mutex = Mutex()

    @JvmField
    var priority: MutatePriority? = null

    fun c(priority: MutatePriority, completion: Continuation<Any?>): Any? = startIn(completion) {
        mutex.lock()
        this.priority = priority
    }

    fun b(): Boolean = mutex.isLocked

    fun a() {
        priority = null
        mutex.unlock()
    }
}
