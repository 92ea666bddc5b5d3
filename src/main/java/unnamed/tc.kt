package unnamed

/** The spec of gc's animations. */
typealias tc = MotionSpec
