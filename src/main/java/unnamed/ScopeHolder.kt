package unnamed

/**
 * What a nested-scroll node shares with whoever dispatches to it: the node that owns it, the
 * ancestor kept when the node detached, the node's nested scope and its own coroutine scope.
 * `mask` marks defaulted arguments.
 */
class ScopeHolder(mask: Int) {
    /**
     * All four fields start null, and the constructor sets none of them.
     */
    var ownerNode: NestedScrollNode? = null
    var nextNode: NestedScrollNode? = null
    var connectionScope: ScopeCallback? = null
    var dispatcher: TaskScope? = null
}
