package unnamed

/** Owns an animated value and a cell that holds its shown flag. */
class HideAnimation(@JvmField val animation: AnimatedFloat, @JvmField val shown: ValueRef)
