package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import kotlin.coroutines.Continuation

/**
 * A float that animates on its context's frame clock with the served animation core. It stays its
 * own class beside ValueAnimatable: set changes the value at once, outside a coroutine, which
 * Animatable's snapTo cannot.
 */
class AnimatedFloat(@JvmField @Volatile var value: Float) {
    /** Sets the value at once. */
    fun set(value: Float) {
        // A running animation writes the value on every frame, so that frame overwrites this
        // value.
        this.value = value
    }

    /** Animates by delta with the default spec. */
    fun animateBy(delta: Float, completion: Continuation<Any?>): Any? = animateTo(this, value + delta, null, completion, 2)

    private suspend fun animateTo(target: Float, spec: MotionSpec) {
        // Starts from the current value; only the value is kept from each frame, not the velocity.
        animate(value, target, animationSpec = spec) { current, _ -> value = current }
    }

    companion object {
        /** Animates to target; bit 1 of mask leaves spec at its default, a 300 ms tween. */
        @JvmStatic
        fun animateTo(value: AnimatedFloat, target: Float, spec: MotionSpec?, completion: Continuation<Any?>, mask: Int): Any? {
            // A null spec also falls back to tween(300), whatever the mask says.
            val s = if (mask and 2 != 0 || spec == null) tween(300) else spec
            return startIn(completion) { value.animateTo(target, s) }
        }
    }
}
