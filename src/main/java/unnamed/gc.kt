package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import kotlin.coroutines.Continuation

/**
 * A float that animates on its context's frame clock with the served animation core; b is its
 * value. It stays its own class beside ValueAnimatable: h sets the value at once, outside a
 * coroutine, which Animatable's snapTo cannot.
 */
class gc(@JvmField @Volatile var b: Float) {
    /** Sets the value at once. */
    fun h(value: Float) {
        b = value
    }

    /** Animates by delta with the default spec. */
    fun b(delta: Float, completion: Continuation<Any?>): Any? = b(this, b + delta, null, completion, 2)

    private suspend fun animateTo(target: Float, spec: MotionSpec) {
        animate(b, target, animationSpec = spec) { value, _ -> b = value }
    }

    companion object {
        /** Animates to target; bit 1 of mask leaves spec at its default, a 300 ms tween. */
        @JvmStatic
        fun b(value: gc, target: Float, spec: MotionSpec?, completion: Continuation<Any?>, mask: Int): Any? {
            val s = if (mask and 2 != 0 || spec == null) tween(300) else spec
            return startIn(completion) { value.animateTo(target, s) }
        }
    }
}
