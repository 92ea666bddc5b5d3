package unnamed

import android.content.Context

/** Reads the display density that a context shows at. */
class DensitySource {
    /**
     * The dp-to-px factor. For example, 2.0 means 1 dp is 2 px.
     */
    fun densityOf(context: Context): Float = context.resources.displayMetrics.density
}
