// PLACEHOLDER for group E
package unnamed

import androidx.compose.animation.core.Animatable

class FloatAnimator(initial: Float) {
    val animatable = Animatable(initial)

    suspend fun animateTo(target: Float) {
        animatable.animateTo(target)
    }
}
