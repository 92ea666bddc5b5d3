package unnamed

/** Holds an animated value. */
class AnimationHolder(@JvmField val animatable: Any?)
