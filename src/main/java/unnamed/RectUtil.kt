package unnamed

import androidx.compose.ui.geometry.Rect

object RectUtil {
    /** A rectangle from a packed offset and a packed size (two floats each, x/width high). */
    @JvmStatic
    fun fromOffsetAndSize(offset: Long, size: Long): Rect {
        val left = Float.fromBits((offset shr 32).toInt())
        val top = Float.fromBits(offset.toInt())
        return Rect(left, top, left + Float.fromBits((size shr 32).toInt()), top + Float.fromBits(size.toInt()))
    }
}
