package unnamed

/** The release of a press. */
class Release(@JvmField val press: Press)
