package unnamed

/** A growable stack of nodes over an array. */
class NodeVector(private var items: Array<ModifierNode?>) {
    var size: Int = 0

    fun add(node: ModifierNode) {
        if (size == items.size) items = items.copyOf(size * 2)
        items[size++] = node
    }

    /**
     * Nulls the popped slot so the array stops referencing that node.
     */
    fun removeLast(): ModifierNode? = if (size == 0) null else items[--size].also { items[size] = null }
}
