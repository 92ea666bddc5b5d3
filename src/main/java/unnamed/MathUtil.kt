package unnamed

object MathUtil {
    /** The size of a collection, or 10 as a first guess for any other iterable. */
    @JvmStatic
    fun collectionSize(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10

    /** The layout node that the input node is attached to. */
    @JvmStatic
    fun requireNode(node: InputNode): LayoutTreeNode = NodeUtils.requireLayoutNode(node)
}
