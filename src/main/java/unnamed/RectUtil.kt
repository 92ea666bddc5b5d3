package unnamed

import androidx.compose.ui.geometry.Rect

object RectUtil {
    /** A rectangle from a packed offset and a packed size (two floats each, x/width high). */
    @JvmStatic
    fun fromOffsetAndSize(offset: Long, size: Long): Rect {
        val left = Packing.x(offset)
        val top = Packing.y(offset)
        // Example: offset (10, 20) and size (30, 40) give a rect from (10, 20) to (40, 60).
        return Rect(left, top, left + Packing.x(size), top + Packing.y(size))
    }
}
