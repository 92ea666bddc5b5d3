package unnamed

import androidx.compose.runtime.Composer

/** The composer that the program's composable functions are handed. */
typealias UiComposer = Composer

/** Markers that the composer's slot table holds. */
object SlotMarkers {
    /** What rememberedValue gives when nothing was remembered yet. */
    @JvmField
    val empty: Any? = Composer.Empty
}
