package unnamed

object CoreUtils {
    /** Visits the node's nested-scroll ancestors, nearest first, while the visitor returns true. */
    @JvmStatic
    fun traverseAncestors(node: NestedScrollNode, visitor: (NestedScrollNode) -> Boolean) {
        var ancestor = node.findNestedScrollAncestor()
        while (ancestor != null && visitor(ancestor)) ancestor = ancestor.findNestedScrollAncestor()
    }
}
