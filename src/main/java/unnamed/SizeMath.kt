package unnamed

import kotlin.math.min

object SizeMath {
    /**
     * The uniform scale that fits a source size inside a destination size (both packed as two
     * floats, width high, height low), keeping its aspect ratio.
     */
    @JvmStatic
    fun computeScale(src: Long, dst: Long): Float = min(Packing.x(dst) / Packing.x(src), Packing.y(dst) / Packing.y(src))
}
