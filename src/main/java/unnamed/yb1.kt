package unnamed

/** Holds the target Q that steps scroll. */
class yb1(@JvmField val Q: t31)
