package unnamed

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class TableScanTest {
    /**
     * Puts every key, then removes the listed ones, which leaves deleted slots inside the table.
     */
    private fun table(keys: IntRange, removed: List<Int>) = ChunkTable().apply {
        for (i in keys) put(i, "v$i")
        removed.forEach { removeAt(indexOf(it)) }
    }

    // The filled slots in slot order, and their keys.
    private fun ChunkTable.filledSlots() = keys.indices.filter { keys[it] != null }
    private fun ChunkTable.slotKeys() = keys.filter { it != null }

    @Test
    fun tableScanYieldsFilledSlotsInSlotOrderAndSetsCursor() {
        // 7 slots in one short group, 31 in four groups; a deleted slot and a full last slot each.
        for ((keys, removed) in listOf(0..5 to listOf(3), 5..31 to listOf(6))) {
            val table = table(keys, removed)
            val slots = table.filledSlots()
            val slotKeys = table.slotKeys()
            // Filling the last slot checks that the scan reaches the very end of the table.
            assertTrue(table.capacity - 1 in slots)
            val seen = mutableListOf<Int>()
            val cursor = TableHolder(table).iterator() as SlotCursor
            while (cursor.hasNext()) {
                assertEquals(cursor.next(), table.keys[cursor.index])
                seen += cursor.index
                // Emptying the second group makes the next scan skip it; remove() takes the element
                // last returned even after hasNext() has moved the scan on.
                if (cursor.index in 8..15) { cursor.hasNext(); cursor.remove() }
            }
            assertEquals(slots, seen)
            // Entries removed through the cursor, those in slots 8..15, are missing from a fresh
            // scan. The rest stay in slot order.
            assertEquals(slotKeys.filterIndexed { i, _ -> slots[i] !in 8..15 }, TableHolder(table).toList())
        }
    }

    @Test
    fun chunkScanKinds() = runBlocking {
        val table = table(0..11, listOf(4))
        val slots = table.slotKeys()
        val source = ChunkSourceA(table)
        assertEquals(slots.map { ChunkRequest(1, it, "v$it") }, source.entries.toList())
        assertEquals(slots, source.keys.toList())
        assertEquals(slots.map { "v$it" }, source.values.toList())
        assertEquals(slots, ChunkSourceB(table).elements.toList())
    }

    @Test
    fun linkedValuesComeInLinkOrder() = runBlocking {
        val table = table(0..9, listOf(3, 7))
        table.put(3, "again")
        table.put(1, "changed")
        val collection = LinkedCollection(table)
        val expected = listOf("v0", "changed", "v2", "v4", "v5", "v6", "v8", "v9", "again")
        assertEquals(expected, collection.values().toList())
        // Link order differs from slot order here, so this test can tell the two apart. Key 3,
        // removed and put again, goes last, while key 1 keeps its place after its value changes.
        assertTrue(expected != table.filledSlots().map { table.values[it] })
        // Removing the current value through the cursor does not stop the walk; there is nothing to
        // remove before the first value or a second time.
        val cursor = LinkedCursor(collection)
        // remove() must throw IllegalStateException when there is nothing left to remove.
        val once = { assertThrows(IllegalStateException::class.java) { cursor.remove() } }
        once()
        val dropped = listOf("v0", "v4", "again")
        assertEquals(expected, collection.values(cursor).onEach { if (it in dropped) { cursor.remove(); once() } }.toList())
        assertEquals(expected - dropped, collection.values().toList())
        // 10 keys, minus 3 and 7, plus 3 again gives 9. Dropping 3 more leaves 6.
        assertEquals(6, table.size)
    }
}
