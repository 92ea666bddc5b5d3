package unnamed

/** Two floats packed in one Long: x in the high 32 bits, y in the low 32 bits. */
class PackedOffset(val packedValue: Long) {
    companion object {
        /** The sum of two packed offsets, per axis. */
        @JvmStatic
        fun add(a: Long, b: Long): Long = Packing.packVelocity(Packing.x(a) + Packing.x(b), Packing.y(a) + Packing.y(b))
    }
}
