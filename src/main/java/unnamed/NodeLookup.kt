package unnamed

object NodeLookup {
    /**
     * A node whose layoutNode is null throws IllegalStateException.
     */
    @JvmStatic
    fun layoutNodeOf(node: TextInputNode): InputLayoutNode =
        node.layoutNode ?: throw IllegalStateException("node is not attached")

    @JvmStatic
    fun ownerOf(node: TextInputNode): InputOwner = layoutNodeOf(node).owner
}
