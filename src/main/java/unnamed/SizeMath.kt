package unnamed

import kotlin.math.min

object SizeMath {
    /**
     * The uniform scale that fits a source size inside a destination size (both packed as two
     * floats, width high, height low), keeping its aspect ratio.
     */
    @JvmStatic
    fun computeScale(src: Long, dst: Long): Float = min(width(dst) / width(src), height(dst) / height(src))

    private fun width(packed: Long) = Float.fromBits((packed shr 32).toInt())

    private fun height(packed: Long) = Float.fromBits(packed.toInt())
}
