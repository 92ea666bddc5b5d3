package unnamed

/** A mouse-wheel event: a is its delta in lines. */
class wr0(@JvmField val a: Float)
