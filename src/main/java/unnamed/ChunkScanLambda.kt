/*
 * Turns the filled slots of a slot table into a flow. scanChunks wraps a ChunkScanLambda in a flow
 * builder, and invoke chooses by kind what to yield for each filled slot index: a ChunkRequest of
 * key and value, a key, a set element, or a value. scan walks the metadata longs, each packing 8
 * slot bytes, and hands every filled index to that choice.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private class ChunkScanLambda(
    private val kind: Int,
    private val source: Any
) {
    suspend operator fun invoke(scope: YieldScope) {
        when (kind) {
            0 -> {
                val owner = source as ChunkSourceA
                scan(owner.table.metadata, scope) { index ->
                    val table = owner.table
                    ChunkRequest(1, table.keys[index], table.values[index])
                }
            }
            1 -> {
                val table = (source as ChunkSourceA).table
                val keys = table.keys
                scan(table.metadata, scope) { index -> keys[index] }
            }
            2 -> {
                val set = (source as ChunkSourceB).chunkSet
                val elements = set.elements
                scan(set.metadata, scope) { index -> elements[index] }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here; a source of the wrong class fails
                // its cast.
                val table = (source as ChunkSourceC).table as ChunkTable
                val values = table.values
                scan(table.metadata, scope) { index -> values[index] }
            }
        }
    }

    // Walks the metadata in groups of 8 slot bytes; a byte below 0x80 marks a filled slot.
    private suspend fun scan(
        metadata: LongArray,
        scope: YieldScope,
        emit: (Int) -> Any?
    ) {
        // The final long is never read, and metadata with fewer than 2 longs yields nothing.
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return
        var group = 0
        while (true) {
            var slot = metadata[group]
            // The mask equals 0x8080808080808080 only when every byte has its top bit set and its
            // lowest bit clear; such a group holds no filled slot and is skipped whole.
            val mask = ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L)
            if (mask != -0x7f7f7f7f7f7f7f80L) {
                // The last group may hold fewer than 8 slots.
                val bitCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 128L) {
                        // The slot index is group * 8 + j, so group 2, byte 3 gives 19.
                        scope.yieldValue(emit((group shl 3) + j))
                    }
                    slot = slot shr 8
                }
                // Only the last group has fewer than 8, so this ends the scan after it.
                if (bitCount != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }
}

/** The filled slots of source as a flow; kind is ChunkScanLambda's. */
internal fun scanChunks(kind: Int, source: Any): Flow<Any?> = flow { ChunkScanLambda(kind, source)(YieldScope(this)) }
