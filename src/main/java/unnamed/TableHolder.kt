package unnamed

/** A set over a ChunkTable's elements; its iterator walks the filled slots in slot order. */
class TableHolder(@JvmField val table: ChunkTable) : MutableIterable<Any?> {
    override fun iterator(): MutableIterator<Any?> = SlotCursor(this)
}

/** Iterates a TableHolder; index is the slot that the scan is at, remove() deletes the element last returned. */
class SlotCursor(private val holder: TableHolder) : MutableIterator<Any?> {
    @JvmField var index = -1
    private var last = -1
    private val scan = sequence { with(TableScanCoroutine(holder, this@SlotCursor)) { invoke() } }.iterator()

    override fun hasNext() = scan.hasNext()

    override fun next() = scan.next().also { last = index }

    override fun remove() {
        check(last >= 0) { "next() has not returned an element to remove" }
        holder.table.removeAt(last)
        last = -1
    }
}
