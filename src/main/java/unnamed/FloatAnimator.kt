package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** A float animatable under the name VpnTaskCoroutine case 7 uses. */
typealias FloatAnimator = Animatable<Float, AnimationVector1D>
