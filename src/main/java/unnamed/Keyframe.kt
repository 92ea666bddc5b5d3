package unnamed

import androidx.compose.animation.core.Easing

/** A value at a time of a keyframe animation; easing shapes the way from it to the next one. */
class Keyframe(@JvmField val value: Float?, @JvmField var easing: Easing)
