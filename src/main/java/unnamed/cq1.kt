package unnamed

import kotlinx.coroutines.sync.Mutex

/** A lock taken at a priority: c locks, b tells whether it is held, a unlocks. */
class cq1 {
    private val mutex = Mutex()

    @JvmField
    var priority: vt0? = null

    fun c(priority: vt0, completion: `is`): Any? = startIn(completion) {
        mutex.lock()
        this.priority = priority
    }

    fun b(): Boolean = mutex.isLocked

    fun a() {
        priority = null
        mutex.unlock()
    }
}
