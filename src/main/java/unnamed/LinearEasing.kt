package unnamed

import androidx.compose.animation.core.Easing

/** Compose's linear easing, under the name that the Java callers use. */
object LinearEasing {
    @JvmField
    val instance: Easing = androidx.compose.animation.core.LinearEasing
}
