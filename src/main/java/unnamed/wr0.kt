package unnamed

/** A mouse-wheel event of the wheel-event loop: the animator's queued status. */
typealias wr0 = AnimationStatus
