package unnamed

object NodeUtils {
    /**
     * ModifierNode.detach does not clear layoutNode, so a detached node still passes this check.
     */
    @JvmStatic
    fun requireLayoutNode(node: ModifierNode): LayoutTreeNode =
        node.layoutNode ?: throw IllegalStateException("Cannot obtain node coordinator. Is the Modifier.Node attached?")

    /** The last node pushed, or null when there is no stack or it is empty. */
    @JvmStatic
    fun pop(stack: NodeVector?): ModifierNode? = stack?.removeLast()
}
