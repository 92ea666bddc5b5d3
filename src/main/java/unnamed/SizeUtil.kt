package unnamed

import androidx.compose.ui.geometry.Size

/** Sizes packed in a Long as Size packs them: the width's float bits high, the height's low. */
object SizeUtil {
    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b

    /** As Size prints it, for instance "Size(2.0, 3.0)" or "Size.Unspecified". */
    @JvmStatic
    fun format(size: Long): String = Size(Packing.x(size), Packing.y(size)).toString()
}
