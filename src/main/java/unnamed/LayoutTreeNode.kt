package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A node of the layout tree: its modifier chain, its parent, and the context its nodes run in. */
class LayoutTreeNode(
    private val parent: LayoutTreeNode? = null,
    val context: CoroutineContext = parent?.context ?: EmptyCoroutineContext
) {
    val nodeChain = NodeChain()
    var layoutState = LayoutCoordinatesState()

    fun parentNode(): LayoutTreeNode? = parent

    /** Appends a node just before the chain's tail sentinel. */
    fun add(node: ModifierNode): LayoutTreeNode {
        val tail = nodeChain.tail
        node.parent = tail.parent
        node.child = tail
        tail.parent!!.child = node
        tail.parent = node
        return this
    }

    fun attach() {
        // Aggregates are filled from the tail, each node adding its kinds to the next one's.
        var n: ModifierNode? = nodeChain.tail
        var kinds = 0
        while (n != null) {
            kinds = kinds or n.kindSet
            n.aggregateChildKindSet = kinds
            n = n.parent
        }
        n = nodeChain.head.child
        while (n != null) {
            n.attach(this)
            n = n.child
        }
    }

    fun detach() {
        var n: ModifierNode? = nodeChain.tail
        while (n != null && n !== nodeChain.head) {
            n.detach()
            n = n.parent
        }
    }
}

/** A layout node's modifier chain, from an empty head to the "<tail>" sentinel. */
class NodeChain {
    val head: ModifierNode = object : ModifierNode() {}
    val tail: TailNode = TailNode().also { head.child = it; it.parent = head }
}
