package unnamed

/**
 * Conversions between px, dp and sp at a density and font scale. Sizes are two floats packed in a
 * Long (width high, height low); sp amounts are a float in a Long's low 32 bits.
 */
interface DensityConverter {
    fun getDensity(): Float

    /**
     * toSp with 10 sp, font scale 1.5 and density 2 gives 30 px.
     */
    fun getFontScale(): Float

    /** sp to dp. */
    fun toDp(l: Long): Float = spOf(l) * getFontScale()

    /** dp to px, rounded. */
    fun roundToPx(f: Float): Int = Math.round(f * getDensity())

    /** A dp size to a px size. */
    fun toPx(l: Long): Long = scale(l, getDensity())

    /** sp to px. */
    fun toSp(l: Long): Float = spOf(l) * getFontScale() * getDensity()

    /** dp to sp. */
    fun toDpSize(f: Float): Long = sp(f / getFontScale())

    /** px to sp. */
    fun toSpInt(i: Int): Float = i / (getDensity() * getFontScale())

    /** px to dp. */
    fun divideByDensity(f: Float): Float = f / getDensity()

    /** px to sp. */
    fun toPxLong(f: Float): Long = sp(f / (getFontScale() * getDensity()))

    /** A px size to a dp size. */
    fun toPxFromLong(l: Long): Long = scale(l, 1f / getDensity())

    /** dp to px. */
    fun multiplyDensity(f: Float): Float = f * getDensity()

    /** dp to px, as SpringAnimator asks for it. */
    fun toPx(dp: Float): Float = multiplyDensity(dp)

    /**
     * Only the low 32 bits hold the sp float. The high bits are ignored.
     */
    private fun spOf(l: Long): Float = java.lang.Float.intBitsToFloat(l.toInt())

    /**
     * The mask keeps the high half zero, even for a negative float whose sign bit is set.
     */
    private fun sp(f: Float): Long = java.lang.Float.floatToRawIntBits(f).toLong() and 0xFFFFFFFFL

    /**
     * Width and height are scaled alike. For example, 10x20 dp at density 2 gives 20x40 px.
     */
    private fun scale(l: Long, by: Float): Long = Packing.packVelocity(Packing.x(l) * by, Packing.y(l) * by)
}
