package unnamed

/** A scroll by amount. */
class ScrollRequest(@JvmField val amount: Float)
