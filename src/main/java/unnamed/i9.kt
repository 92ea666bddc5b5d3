package unnamed

/** Holds the animated value c. */
class i9(@JvmField val c: Any?)
