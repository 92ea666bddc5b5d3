package unnamed

/** A list of ints with room for the given count; LayoutPolicies builds one and discards it. */
class IntBuffer(capacity: Int)
