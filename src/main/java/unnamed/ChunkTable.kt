package unnamed

/**
 * An open-addressed hash table that also links its entries in insertion order; a set uses its
 * keys as its elements. metadata holds one control byte a slot, eight slots a word: a byte below
 * 0x80 marks a filled slot (the low seven bits of the key's hash), 0x80 an empty and 0xFE a
 * deleted one. capacity is 2^n - 1; the byte at index capacity is a 0xFF sentinel, so the last
 * group holds seven slots and one word follows it. links keeps, a slot, the next index in bits
 * 31..61 and the previous one in bits 0..30, NONE at either end.
 */
class ChunkTable {
    @JvmField var capacity = 0
    @JvmField var metadata = LongArray(0)
    @JvmField var keys = arrayOfNulls<Any?>(0)
    @JvmField var values = arrayOfNulls<Any?>(0)
    @JvmField var links = LongArray(0)
    @JvmField var head = NONE
    private var tail = NONE
    var size = 0
        private set
    private var deleted = 0

    val elements: Array<Any?> get() = keys

    init {
        // Capacity starts at 7, which is 2^3 - 1.
        allocate(7)
    }

    private fun allocate(newCapacity: Int) {
        capacity = newCapacity
        // Capacity 7 needs (7 + 1) / 8 + 1 = 2 words. Each starts with every byte 0x80, all slots
        // empty.
        metadata = LongArray((newCapacity + 1) / 8 + 1) { -0x7f7f7f7f7f7f7f80L }
        // Written last, since the fill above cleared every byte to empty.
        setControl(newCapacity, 0xFF)
        keys = arrayOfNulls(newCapacity)
        values = arrayOfNulls(newCapacity)
        links = LongArray(newCapacity)
        head = NONE
        tail = NONE
        size = 0
        deleted = 0
    }

    /**
     * Word index / 8, byte index % 8: slot 10 is word 1, bits 16 to 23.
     */
    private fun control(index: Int) = (metadata[index shr 3] ushr ((index and 7) shl 3)).toInt() and 0xFF

    private fun setControl(index: Int, value: Int) {
        val shift = (index and 7) shl 3
        // The slot's old byte is cleared before the new one is ORed in, so no bits from it remain.
        metadata[index shr 3] = metadata[index shr 3] and (0xFFL shl shift).inv() or (value.toLong() shl shift)
    }

    // Spreads the key's hash so that nearby hashes start their probes apart.
    private fun hash(key: Any?) = key.hashCode() * -0x3361d2af

    /** The slot that holds key, or -1. Probing stops at the first empty slot. */
    fun indexOf(key: Any?): Int {
        val hash = hash(key)
        // The hash bits above the low seven pick the start; the low seven go in the control byte.
        // Taking the rest modulo capacity keeps the sentinel byte out of reach.
        var index = (hash ushr 7) % capacity
        while (true) {
            val control = control(index)
            // Deleted slots are passed over; only an empty slot proves the key is absent.
            if (control == EMPTY) return -1
            // The control byte is compared first, so equals runs only on slots whose seven hash
            // bits match.
            if (control == (hash and 0x7F) && keys[index] == key) return index
            index = (index + 1) % capacity
        }
    }

    /** Sets key's value; a new key goes into the first free slot and to the end of the links. */
    fun put(key: Any?, value: Any?) {
        val found = indexOf(key)
        if (found >= 0) {
            values[found] = value
            return
        }
        // At most seven eighths of the slots are filled or deleted, so every probe meets an empty one.
        if ((size + deleted + 1) * 8 > capacity * 7) rehash(if (size * 2 > capacity) capacity * 2 + 1 else capacity)
        val hash = hash(key)
        var index = (hash ushr 7) % capacity
        // Stops at the first slot that is empty or deleted, both 0x80 or above.
        while (control(index) < 0x80) index = (index + 1) % capacity
        // Reusing a deleted slot takes it out of the deleted count.
        if (control(index) == DELETED) deleted--
        setControl(index, hash and 0x7F)
        keys[index] = key
        values[index] = value
        // The new slot goes last: no next, the old tail as its previous.
        links[index] = link(NONE, tail)
        // The old tail now points on to the new slot and keeps its own previous.
        if (tail == NONE) head = index else links[tail] = link(index, previous(links[tail]))
        tail = index
        size++
    }

    /** Marks the slot deleted and unlinks it. */
    fun removeAt(index: Int) {
        // Deleted, not empty, so probes for keys placed after this slot still go past it.
        setControl(index, DELETED)
        keys[index] = null
        values[index] = null
        val next = next(links[index])
        val previous = previous(links[index])
        // With no previous the slot was the head; otherwise the previous slot skips over it.
        if (previous == NONE) head = next else links[previous] = link(next, previous(links[previous]))
        // With no next the slot was the tail; otherwise the next slot points back past it.
        if (next == NONE) tail = previous else links[next] = link(next(links[next]), previous)
        size--
        deleted++
    }

    // Puts the entries again in link order, which drops the deleted slots.
    private fun rehash(newCapacity: Int) {
        val oldKeys = keys
        val oldValues = values
        val oldLinks = links
        var index = head
        // allocate resets every array, so the old ones are read only through these locals.
        allocate(newCapacity)
        while (index != NONE) {
            // Put again in link order, so insertion order survives the rehash.
            put(oldKeys[index], oldValues[index])
            index = next(oldLinks[index])
        }
    }

    companion object {
        /**
         * Fits in 31 bits and is never a slot index.
         */
        const val NONE = Int.MAX_VALUE
        const val EMPTY = 0x80
        const val DELETED = 0xFE

        /**
         * next sits above bit 31 and previous in the low 31 bits; both must be below 2^31, which
         * NONE is.
         */
        private fun link(next: Int, previous: Int) = (next.toLong() shl 31) or previous.toLong()
        private fun next(link: Long) = ((link shr 31) and 0x7fffffffL).toInt()
        private fun previous(link: Long) = (link and 0x7fffffffL).toInt()
    }
}
