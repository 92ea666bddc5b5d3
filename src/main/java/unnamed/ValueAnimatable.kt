package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.State

/** An animatable value (animateTo, snapTo): the served Animatable. */
typealias ValueAnimatable<T> = Animatable<T, *>

/** The spec of a Float animation. */
typealias MotionSpec = AnimationSpec<Float>

/** The animatable's current value as a readable state. */
val <T> Animatable<T, *>.state: State<T>
    get() = asState()
