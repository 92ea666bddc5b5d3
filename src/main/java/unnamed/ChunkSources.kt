package unnamed

import kotlinx.coroutines.flow.Flow

/** A map's views: its entries (as ChunkRequests), keys and values in slot order. */
class ChunkSourceA(@JvmField val table: ChunkTable) {
    /**
     * Kinds 0, 1 and 3 read the map; kind 2 reads the set's elements.
     */
    val entries: Flow<Any?> get() = scanChunks(0, this)
    val keys: Flow<Any?> get() = scanChunks(1, this)
    val values: Flow<Any?> get() = scanChunks(3, this)
}

/** The source whose values ChunkScanLambda's kind 3 reads: the same map view. */
typealias ChunkSourceC = ChunkSourceA

/** A set's view: its elements in slot order. */
class ChunkSourceB(@JvmField val chunkSet: ChunkTable) {
    val elements: Flow<Any?> get() = scanChunks(2, this)
}

/** One entry of a map view. */
data class ChunkRequest(val kind: Int, val key: Any?, val value: Any?)
