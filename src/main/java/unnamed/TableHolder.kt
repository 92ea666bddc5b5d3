package unnamed

/** A set over a ChunkTable's elements; its iterator walks the filled slots in slot order. */
class TableHolder(@JvmField val table: ChunkTable) : MutableIterable<Any?> {
    override fun iterator(): MutableIterator<Any?> = SlotCursor(this)
}

/** Iterates a TableHolder; index is the slot of the element last returned, which remove() deletes. */
class SlotCursor(private val holder: TableHolder) : MutableIterator<Any?> {
    @JvmField var index = -1
    private val scan = sequence { with(TableScanCoroutine(holder, this@SlotCursor)) { invoke() } }.iterator()

    override fun hasNext() = scan.hasNext()

    override fun next() = scan.next()

    override fun remove() {
        check(index >= 0) { "next() has not returned an element to remove" }
        holder.table.removeAt(index)
        index = -1
    }
}
