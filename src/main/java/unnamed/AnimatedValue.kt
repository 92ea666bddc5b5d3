package unnamed

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.mutableStateOf

/** A one-dimensional velocity. */
typealias FloatVector = AnimationVector1D

/** An animation from one float to another with a spec. */
typealias TargetMotion = TargetBasedAnimation<Float, AnimationVector1D>

/** The running state of a float animation: value, velocity and frame times. */
class AnimatedValue(
    val converter: TwoWayConverter<Float, AnimationVector1D>,
    initialValue: Float,
    var velocityVector: AnimationVector1D,
    var lastFrameTimeNanos: Long,
    var finishedTimeNanos: Long,
    var isRunning: Boolean
) {
    // Only the value is snapshot state; changes to velocity, frame times and isRunning recompose
    // nothing.
    val valueState = mutableStateOf(initialValue)
}
