package unnamed

/** A scroll step of a, backwards when b. */
class xy(@JvmField val a: Float, @JvmField val b: Boolean)
