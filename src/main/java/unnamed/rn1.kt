package unnamed

/** A scroll by a. */
class rn1(@JvmField val a: Float)
