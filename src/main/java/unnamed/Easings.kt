package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

/**
 * Linear easing covers equal distance for equal time in each wheel step.
 */
object Easings {
    /** Wheel steps move at an even speed. */
    @JvmField
    val standard: Easing = LinearEasing
}
