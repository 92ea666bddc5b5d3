package unnamed

object MathUtil {
    /** The layout node that the input node is attached to. */
    @JvmStatic
    fun requireNode(node: InputNode): LayoutTreeNode = NodeUtils.requireLayoutNode(node)
}
