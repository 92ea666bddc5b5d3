package unnamed

/** A chain node that carries other nodes (its delegates, linked by child) and attaches them with it. */
open class DelegatingModifierNode : ModifierNode() {
    var delegate: ModifierNode? = null

    fun <T : ModifierNode> delegateTo(target: T): T {
        target.node = this
        target.child = delegate
        // Each new delegate is pushed at the head, so attach and detach visit the newest first.
        delegate = target
        // The merged kind bits let this node be found for any kind that a delegate has.
        kindSet = kindSet or target.kindSet
        return target
    }

    override fun attach(owner: LayoutTreeNode) {
        super.attach(owner)
        var d = delegate
        while (d != null) {
            d.attach(owner)
            d = d.child
        }
    }

    override fun detach() {
        var d = delegate
        while (d != null) {
            d.detach()
            d = d.child
        }
        // Delegates detach before this node, the reverse of attach.
        super.detach()
    }
}
