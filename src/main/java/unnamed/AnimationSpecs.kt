package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween

/**
 * The delay is never passed on, so it stays at tween's default, and the mask changes nothing.
 */
object AnimationSpecs {
    /** A tween of [durationMillis]; [mask] marks the defaulted delay. */
    @JvmStatic
    fun tween(durationMillis: Int, easing: Easing, mask: Int): TweenSpec<Float> = tween(durationMillis, easing = easing)
}
