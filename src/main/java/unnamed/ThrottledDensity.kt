package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class ThrottledDensity(
    val delegate: Density,
) : Density by delegate {
    var canceled = false
    var propertyId = false
    val mutex = Mutex()

    /**
     * The lock stays held after this returns and is released only by markChanged.
     */
    suspend fun change() {
        mutex.lock(this)
        canceled = false
        propertyId = false
    }

    // Waits for the lock to be released unless a flag is already set.
    suspend fun takeIfChanged(): Boolean {
        if (!canceled && !propertyId) {
            // Locking and then unlocking just waits until markChanged frees the lock taken in
            // change.
            mutex.lock()
            mutex.unlock()
        }
        return canceled
    }

    fun markChanged() {
        canceled = true
        // Only the lock taken in change is freed, never the one a waiter holds briefly.
        if (mutex.holdsLock(this)) {
            mutex.unlock(this)
        }
    }
}
