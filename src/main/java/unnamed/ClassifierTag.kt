package unnamed

/** A key of a node's local values; each instance is its own key. */
class ClassifierTag(@JvmField val owner: Any)
