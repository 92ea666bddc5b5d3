package unnamed

/** Offsets packed as two floats in one Long: x in the high 32 bits, y in the low 32 bits. */
object OffsetMath {
    @JvmStatic
    fun plus(a: Long, b: Long): Long = pack(x(a) + x(b), y(a) + y(b))

    @JvmStatic
    fun minus(a: Long, b: Long): Long = pack(x(a) - x(b), y(a) - y(b))

    private fun x(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

    private fun y(packed: Long): Float = java.lang.Float.intBitsToFloat(packed.toInt())

    private fun pack(x: Float, y: Float): Long =
        (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
            (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
}
