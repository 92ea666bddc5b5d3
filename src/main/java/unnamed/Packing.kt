package unnamed

/** Packs two floats in one Long: x in the high 32 bits, y in the low 32 bits. */
object Packing {
    @JvmStatic
    fun packVelocity(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun x(packed: Long): Float = java.lang.Float.intBitsToFloat((packed shr 32).toInt())

    @JvmStatic
    fun y(packed: Long): Float = java.lang.Float.intBitsToFloat((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun plus(a: Long, b: Long): Long = packVelocity(x(a) + x(b), y(a) + y(b))

    @JvmStatic
    fun minus(a: Long, b: Long): Long = packVelocity(x(a) - x(b), y(a) - y(b))
}

/** The same packing under the name that NestedScrollNode uses for offsets. */
typealias OffsetMath = Packing
