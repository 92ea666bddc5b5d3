package unnamed

/** A velocity (or an amount of it) packed like an offset: x in the high 32 bits, y in the low. */
data class FlingVelocity(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic
        fun plus(a: Long, b: Long): Long = OffsetMath.plus(a, b)

        @JvmStatic
        fun minus(a: Long, b: Long): Long = OffsetMath.minus(a, b)
    }
}
