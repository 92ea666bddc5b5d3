package unnamed

import androidx.compose.animation.core.Animatable

/** A mutable float cell, like kotlin.jvm.internal.Ref.FloatRef, that also carries an animatable. */
class FloatHolder {
    @JvmField
    var value: Float = 0f

    /**
     * Starts at 0f and is separate from value. Neither one updates the other.
     */
    val state: ValueAnimatable<Float> = Animatable(0f)
}
