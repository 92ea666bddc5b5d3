package unnamed

/** A node that opens text input sessions; it is attached while it sits in a layout node. */
class TextInputNode {
    /** The node itself, the form in which callers check that it is attached. */
    val node: TextInputNode get() = this

    @JvmField
    var layoutNode: InputLayoutNode? = null

    val isAttached: Boolean get() = layoutNode != null
}

/** The layout node that holds a TextInputNode: its owner and the locals that it provides. */
class InputLayoutNode(@JvmField val owner: InputOwner, @JvmField val locals: LocalValues)
