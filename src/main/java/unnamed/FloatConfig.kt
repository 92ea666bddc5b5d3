package unnamed

/** The value that FloatAnimationCoroutine snaps its holder to, before mapping. */
class FloatConfig(val value: Float)
