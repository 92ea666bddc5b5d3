/*
 * Walks the table's metadata words as groups of eight control bytes. For each element whose
 * control byte is below 0x80, it records that element's index on the sink cursor and then yields
 * the element.
 */
package unnamed

internal class TableScanCoroutine(
    private val source: TableHolder,
    private val sink: SlotCursor,
) {
    suspend operator fun SequenceScope<Any?>.invoke() {
        val controlBytes = source.table.metadata
        val lastGroupStart = controlBytes.size - 2
        if (lastGroupStart < 0) return
        var groupIndex = 0
        val currentGroup = sink

        while (true) {
            var bits = controlBytes[groupIndex]
            // Groups whose slots are all empty or deleted are skipped
            val hasOccupied = (bits.inv() shl 7) and bits and -0x7F7F7F7F7F7F7F80L != -0x7F7F7F7F7F7F7F80L
            if (hasOccupied) {
                // Gives 8 slots for every group before the last, because the inverted difference
                // is non-negative, so ushr 31 yields 0. For the last group it gives 7, because
                // 0.inv() is -1 and -1 ushr 31 is 1. For example, group 2 slot 3 maps to index 19.
                val slotCount = 8 - ((groupIndex - lastGroupStart).inv() ushr 31)
                for (slotIndex in 0 until slotCount) {
                    // A control byte below 0x80 marks an occupied slot
                    if ((bits and 0xFFL) < 128L) {
                        val index = (groupIndex shl 3) + slotIndex
                        currentGroup.index = index
                        yield(source.table.elements[index])
                    }
                    bits = bits shr 8
                }
                if (slotCount != 8) {
                    return
                }
            }

            if (groupIndex == lastGroupStart) {
                return
            }
            groupIndex++
        }
    }
}
