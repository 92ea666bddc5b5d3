package unnamed

/** Lambda body 2: keeps the first ancestor visited in the captured cell and ends the walk. */
class AncestorVisitor(val index: Int, val captured: ValueRef) : (NestedScrollNode) -> Boolean {
    /**
     * Returning false stops the walk, so no later ancestor overwrites the cell.
     */
    override fun invoke(node: NestedScrollNode): Boolean {
        captured.value = node
        return false
    }
}
