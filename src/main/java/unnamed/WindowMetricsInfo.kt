package unnamed

import android.graphics.Rect

/** A window's bounds and display density. */
class WindowMetricsInfo(@JvmField val bounds: BoundsWrapper, @JvmField val density: Float) {
    /**
     * Lets callers pass a plain Rect, which is wrapped as it is.
     */
    constructor(rect: Rect, density: Float) : this(BoundsWrapper(rect), density)
}

/** Window bounds in pixels. */
data class BoundsWrapper(val rect: Rect)
