// PLACEHOLDER for group D
package unnamed

interface DensityConverter {
    fun getDensity(): Float

    /** Dp to pixels. */
    fun toPx(dp: Float): Float = dp * getDensity()
}
