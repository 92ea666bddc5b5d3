package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext

/**
 * In packInts, the mask stops a negative low int from filling the high half. For example,
 * packInts(1, -1) gives 0x00000001FFFFFFFF.
 */
object CoreUtils {
    /** Two ints in one Long: the first in the high 32 bits, the second in the low 32 bits. */
    @JvmStatic
    fun packInts(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

    /** Visits the node's nested-scroll ancestors, nearest first, while the visitor returns true. */
    @JvmStatic
    fun traverseAncestors(node: NestedScrollNode, visitor: (NestedScrollNode) -> Boolean) {
        var ancestor = node.findNestedScrollAncestor()
        // The visitor still sees the ancestor it rejects. The walk stops right after it.
        while (ancestor != null && visitor(ancestor)) ancestor = ancestor.findNestedScrollAncestor()
    }

    /** The context's frame clock; animations need one. */
    @JvmStatic
    fun frameClock(context: CoroutineContext): MonotonicFrameClock =
        checkNotNull(context[MonotonicFrameClock]) { "A MonotonicFrameClock is not available in this CoroutineContext." }
}
