package unnamed

/** The wheel code's name for a packed pair of floats. */
typealias PackedOffset = FlingVelocity
