package unnamed

import android.view.ViewConfiguration

/** The platform's wheel scroll factors (API 26+). */
object ScrollFactorApi {
    /**
     * These ViewConfiguration getters exist only from API 26, so callers must check the level
     * first.
     */
    @JvmStatic
    fun horizontalFactor(configuration: ViewConfiguration): Float = configuration.scaledHorizontalScrollFactor

    @JvmStatic
    fun verticalFactor(configuration: ViewConfiguration): Float = configuration.scaledVerticalScrollFactor
}
