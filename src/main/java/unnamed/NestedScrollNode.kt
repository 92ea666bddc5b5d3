/*
 * Chains nested-scroll nodes: each node looks up its nearest matching ancestor by walking modifier
 * chains and layout parents, and forwards scroll and fling deltas to it alongside its own
 * connection. In pre-scroll and post-scroll this node's connection consumes first, while in
 * pre-fling and post-fling the ancestor consumes first and the remainder is passed to this
 * connection. Attaching registers the node as owner of a shared scope holder; detaching records
 * the nearest ancestor in next so post-scroll can still reach it afterwards.
 */
package unnamed

// Passes scroll and fling deltas through its own connection and the nearest ancestor node
// sharing the same traverse key.
class NestedScrollNode(
    var parentConnection: NestedScrollHandler,
    scopeHolder: ScopeHolder?
) : ModifierNode(), NestedScrollModifierNode, NestedScrollHandler {
    /**
     * Uses the holder passed in when there is one; otherwise a new one is built here.
     */
    var scopeHolderRef = scopeHolder ?: ScopeHolder(5)
    val typeName = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"
    var next: NestedScrollNode? = null

    override fun onAttach() {
        scopeHolderRef.apply {
            ownerNode = this@NestedScrollNode
            nextNode = null
            this@NestedScrollNode.next = null
            connectionScope = ScopeCallback(10, this@NestedScrollNode)
            dispatcher = currentDispatcher()
        }
    }

    /**
     * Prefers an ancestor's scope while it is active and falls back to the holder's dispatcher;
     * with neither, it reports an illegal state.
     */
    fun getCoroutineScope(): TaskScope? {
        val scope = findNestedScrollAncestor()?.getCoroutineScope()
        if (scope != null && ScopeUtils.isActive(scope)) return scope
        scopeHolderRef.dispatcher?.let { return it }
        Logger.throwIllegalState("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        return null
    }

    override fun onDetach() {
        // The ancestor found here is kept in next and in the holder so onPostScroll can still
        // forward to it after detach.
        val ancestorRef = ValueRef()
        CoreUtils.traverseAncestors(this, AncestorVisitor(2, ancestorRef))
        next = ancestorRef.value as NestedScrollNode?
        scopeHolderRef.apply {
            nextNode = this@NestedScrollNode.next
            // Ownership is cleared only if no other node has claimed the holder since.
            if (ownerNode === this@NestedScrollNode) ownerNode = null
        }
    }

    /**
     * This connection consumes first. The ancestor then gets what is left available and the
     * consumed amount with this one's share added, and the two amounts are summed.
     */
    override fun onPreScroll(source: Int, available: Long, consumed: Long): Long {
        // For example, with 10 available and 4 taken here, the ancestor is offered 6 with 4 added
        // to consumed, and if it takes 5 the result is 9.
        val selfConsumed = parentConnection.onPreScroll(source, available, consumed)
        val ancestorConsumed =
            findNestedScrollAncestor()?.onPreScroll(
                source,
                OffsetMath.minus(available, selfConsumed),
                OffsetMath.plus(consumed, selfConsumed)
            ) ?: 0L
        return OffsetMath.plus(selfConsumed, ancestorConsumed)
    }

    // Manual ancestor walk: modifier chain first, then each parent layout node's chain from its tail.
    fun findNestedScrollAncestor(): NestedScrollNode? {
        // A detached node reports no ancestor.
        if (!isAttached) return null
        if (!node.isAttached) {
            NodeChecks.throwIllegalState("visitAncestors called on an unattached node")
        }
        var current: ModifierNode? = node.parent
        var layoutNode: LayoutTreeNode? = NodeUtils.requireLayoutNode(this)
        while (layoutNode != null) {
            // Layout nodes whose chain reports no node with the 0x40000 mask bit are skipped
            // without scanning their modifiers.
            if ((layoutNode.nodeChain.head.aggregateChildKindSet and 0x40000) != 0) {
                while (current != null) {
                    if ((current.kindSet and 0x40000) != 0) {
                        var candidate: ModifierNode? = current
                        var stack: NodeVector? = null
                        while (candidate != null) {
                            if (candidate is NestedScrollModifierNode) {
                                // A match needs both the same traverse key and exactly this class,
                                // so subclasses are passed over.
                                if (typeName == candidate.traverseKey() &&
                                    NestedScrollNode::class.java === candidate.javaClass
                                ) {
                                    return candidate as NestedScrollNode
                                }
                            }
                            // Delegating nodes are searched through their delegates: a single
                            // matching delegate becomes the next candidate directly, while two or
                            // more are all pushed on a stack, the first included, and then popped
                            // one by one.
                            if ((candidate.kindSet and 0x40000) != 0 && candidate is DelegatingModifierNode) {
                                var delegate = candidate.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one delegate matched, so it is examined next without
                                // touching the stack.
                                if (count == 1) continue
                            }
                            // Otherwise the next candidate comes from the stack; a null result
                            // ends this inner loop and the walk moves on to current.parent.
                            candidate = NodeUtils.pop(stack)
                        }
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parentNode()
            // The search in a parent layout node starts from the tail of its chain.
            current = layoutNode?.nodeChain?.tail
        }
        return null
    }

    override suspend fun onPreFling(velocity: Long): FlingVelocity {
        // The ancestor sees the full velocity first, and this connection gets only what it left.
        val ancestorConsumed = if (isAttached) {
            findNestedScrollAncestor()?.onPreFling(velocity)?.packedValue ?: 0L
        } else 0L

        val selfConsumed = parentConnection.onPreFling(
            FlingVelocity.minus(velocity, ancestorConsumed)
        ).packedValue

        return FlingVelocity(FlingVelocity.plus(ancestorConsumed, selfConsumed))
    }

    override fun traverseKey(): Any = typeName

    override suspend fun onPostScroll(consumed: Long, available: Long): FlingVelocity {
        val selfConsumed = parentConnection.onPostScroll(consumed, available).packedValue
        // Once detached, the ancestor stored by onDetach is used instead of a new lookup.
        val parent = if (isAttached) findNestedScrollAncestor() else next
        val ancestorConsumed =
            parent?.onPostScroll(
                consumed = FlingVelocity.plus(consumed, selfConsumed),
                available = FlingVelocity.minus(available, selfConsumed)
            )?.packedValue ?: 0L
        return FlingVelocity(FlingVelocity.plus(selfConsumed, ancestorConsumed))
    }

    override fun onPostFling(source: Int, available: Long): Long {
        // As in onPreFling, the ancestor consumes before this connection does.
        val ancestorConsumed = if (isAttached) {
            findNestedScrollAncestor()?.onPostFling(source, available) ?: 0L
        } else 0L

        val selfConsumed = parentConnection.onPostFling(
            source,
            OffsetMath.minus(available, ancestorConsumed)
        )
        return OffsetMath.plus(ancestorConsumed, selfConsumed)
    }
}
