package unnamed

import kotlin.math.roundToInt

object MathUtil {
    /** A channel of the given capacity; [mask] marks the defaulted arguments (overflow, onUndelivered). */
    @JvmStatic
    fun createChannel(capacity: Int, mask: Int, onUndelivered: Any?): EventChannel = EventChannel(capacity)

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
