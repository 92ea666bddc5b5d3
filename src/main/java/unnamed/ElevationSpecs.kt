package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/** The specs that an elevation animates with, by interaction. */
object ElevationSpecs {
    /** Entering a press, drag or focus. */
    @JvmField
    val enterSpec: AnimationSpec<DpLength> = tween(120, easing = FastOutSlowInEasing)

    /** Entering a hover. */
    @JvmField
    val hoverSpec: AnimationSpec<DpLength> = tween(90, easing = LinearEasing)

    /** Leaving any interaction. */
    @JvmField
    val exitSpec: AnimationSpec<DpLength> = tween(150, easing = FastOutSlowInEasing)
}
