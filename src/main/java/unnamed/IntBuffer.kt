package unnamed

/** The int buffer that LayoutPolicies' no-argument constructor builds and discards. */
class IntBuffer(capacity: Int)
