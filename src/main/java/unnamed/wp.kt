package unnamed

/** Owns an animated value f and a cell c that holds its shown flag. */
class wp(@JvmField val f: gc, @JvmField val c: ValueRef)
