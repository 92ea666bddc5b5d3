// PLACEHOLDER for group E
package unnamed

import androidx.compose.animation.core.Animatable

class FloatHolder(@JvmField var value: Float) {
    @JvmField
    val state = Animatable(value)
}
