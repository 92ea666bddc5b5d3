package unnamed

/** The values that a layout node provides to the nodes under it, by key. */
class LocalValues(@JvmField val values: Map<ClassifierTag, Any?> = emptyMap())
