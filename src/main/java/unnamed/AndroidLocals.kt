package unnamed

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

/** The Android values that a composition provides to the functions in it. */
object AndroidLocals {
    /**
     * With no provider, the default throws, so there is no fallback context.
     */
    @JvmField
    val context = staticCompositionLocalOf<Context> { error("CompositionLocal context not present") }
}
