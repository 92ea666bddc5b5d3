package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/**
 * A node of a layout node's modifier chain, linked to the node before it (parent, toward the head)
 * and after it (child, toward the tail).
 */
abstract class ModifierNode {
    // Traversable nodes carry kind bit 0x40000, so ancestor walks skip whatever lacks it.
    var kindSet: Int = if (this is NestedScrollModifierNode) 0x40000 else 0

    // The kinds of this node and of every node after it in the chain.
    var aggregateChildKindSet: Int = 0
    var parent: ModifierNode? = null
    var child: ModifierNode? = null

    // The node that sits in the chain: this one, or the node that delegates to it.
    var node: ModifierNode = this
    var isAttached: Boolean = false
    var layoutNode: LayoutTreeNode? = null
    /**
     * Created on first use by currentDispatcher, then cancelled and cleared on detach, so a
     * reattached node gets a fresh scope.
     */
    private var scope: CoroutineScope? = null

    open fun onAttach() {}

    open fun onDetach() {}

    /**
     * onAttach runs after isAttached is set, so it already sees the node attached and can reach
     * its layout node.
     */
    open fun attach(owner: LayoutTreeNode) {
        layoutNode = owner
        isAttached = true
        onAttach()
    }

    // onDetach still sees the node attached, so it can reach its ancestors.
    open fun detach() {
        onDetach()
        isAttached = false
        scope?.cancel()
        scope = null
    }

    /** This node's coroutine scope: a child of its layout node's context, cancelled on detach. */
    fun currentDispatcher(): TaskScope = scope ?: NodeUtils.requireLayoutNode(this).context.let {
        // Job(it[Job]) makes a child of the layout node's job, so cancelling the layout node also
        // cancels this scope.
        CoroutineScope(it + Job(it[Job]))
    }.also { scope = it }
}
