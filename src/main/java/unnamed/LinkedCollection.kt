package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A ChunkTable's values in insertion (link) order. */
class LinkedCollection(@JvmField val storage: ChunkTable) {
    /** While the collector runs, cursor.currentIndex is the slot of the value it got. */
    fun values(cursor: LinkedCursor = LinkedCursor(this)): Flow<Any?> =
        flow { YieldScope(this).yieldInLinkOrder(this@LinkedCollection, cursor) }
}

/** The slot that a link-order walk is at; remove() deletes it, once, without stopping the walk. */
class LinkedCursor(private val collection: LinkedCollection) {
    @JvmField var currentIndex = -1

    fun remove() {
        check(currentIndex >= 0) { "no value to remove" }
        collection.storage.removeAt(currentIndex)
        currentIndex = -1
    }
}
