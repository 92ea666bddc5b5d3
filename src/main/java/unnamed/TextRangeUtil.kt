package unnamed

/** A text range packed in one Long: start in the high 32 bits, end in the low 32 bits. */
class TextRangeUtil(@JvmField val packedValue: Long) {

    companion object {
        @JvmStatic
        fun start(range: Long): Int = (range shr 32).toInt()

        @JvmStatic
        fun end(range: Long): Int = range.toInt()

        @JvmStatic
        fun isCollapsed(range: Long): Boolean = start(range) == end(range)

        @JvmStatic
        fun rangesEqual(a: Long, b: Long): Boolean = a == b

        /** Whether the packed range equals the held one; a missing range equals none. */
        @JvmStatic
        fun equalsRange(range: Long, other: TextRangeUtil?): Boolean = other != null && other.packedValue == range
    }
}
