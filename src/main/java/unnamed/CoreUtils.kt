package unnamed

object CoreUtils {
    /** Two ints in one Long: the first in the high 32 bits, the second in the low 32 bits. */
    @JvmStatic
    fun packInts(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)

    /** Visits the node's nested-scroll ancestors, nearest first, while the visitor returns true. */
    @JvmStatic
    fun traverseAncestors(node: NestedScrollNode, visitor: (NestedScrollNode) -> Boolean) {
        var ancestor = node.findNestedScrollAncestor()
        while (ancestor != null && visitor(ancestor)) ancestor = ancestor.findNestedScrollAncestor()
    }
}
