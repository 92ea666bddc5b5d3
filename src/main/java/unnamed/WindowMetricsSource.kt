package unnamed

import android.content.ContextWrapper

/** Gives the bounds and density of the window that a context shows in. */
interface WindowMetricsSource {
    /**
     * The result may be null, so callers must handle having no bounds.
     */
    fun getWindowBounds(wrapper: ContextWrapper, densitySource: DensitySource): WindowMetricsInfo?
}
