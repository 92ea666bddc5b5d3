package unnamed

import androidx.compose.foundation.MutatePriority
import kotlin.coroutines.Continuation
import kotlinx.coroutines.sync.Mutex

/** A lock taken at a priority. */
class PriorityLock {
    private val mutex = Mutex()

    @JvmField
    var priority: MutatePriority? = null

    fun lock(priority: MutatePriority, completion: Continuation<Any?>): Any? = startIn(completion) {
        mutex.lock()
        // The priority is set only after the lock is taken, so it always names the current holder.
        this.priority = priority
    }

    fun isLocked(): Boolean = mutex.isLocked

    fun unlock() {
        // Cleared before unlocking, so the next holder's priority cannot be wiped afterwards.
        priority = null
        mutex.unlock()
    }
}
