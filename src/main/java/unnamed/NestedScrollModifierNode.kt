package unnamed

/** A traversable node: ancestor walks match nodes by this key. */
interface NestedScrollModifierNode {
    /**
     * A ModifierNode that implements this gets kind bit 0x40000 when it is constructed.
     */
    fun traverseKey(): Any
}
