package unnamed

/** A scroll step of amount, backwards when backwards is set. */
class DirectedStep(@JvmField val amount: Float, @JvmField val backwards: Boolean)
