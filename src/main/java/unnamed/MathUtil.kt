package unnamed

import kotlin.math.roundToInt

object MathUtil {
    /** The size of a collection, or 10 as a first guess for any other iterable. */
    @JvmStatic
    fun collectionSize(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10

    /** The layout node that the input node is attached to. */
    @JvmStatic
    fun requireNode(node: InputNode): LayoutTreeNode = NodeUtils.requireLayoutNode(node)

    /** A channel of the given capacity; [mask] marks the defaulted arguments (overflow, onUndelivered). */
    @JvmStatic
    fun createChannel(capacity: Int, mask: Int, onUndelivered: Any?): EventChannel = EventChannel(capacity)

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
