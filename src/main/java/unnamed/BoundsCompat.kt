package unnamed

import android.app.Activity
import android.graphics.Rect

/** An Activity's current window bounds, read the way that the platform level allows. */
open class BoundsCompat(private val level: Int) {
    open fun currentWindowBounds(activity: Activity): Rect {
        // level is the value this instance was made with, not the device's API level; only an
        // instance at 30 or more uses window metrics, and the device must be on R or later for
        // that call.
        if (level >= 30) return activity.windowManager.currentWindowMetrics.bounds
        // Before R the display area that the window may use stands in for it.
        val rect = Rect()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRectSize(rect)
        return rect
    }

    companion object {
        @JvmField
        val api29 = BoundsCompat(29)

        @JvmField
        val api28 = BoundsCompat(28)

        @JvmField
        val legacy = BoundsCompat(0)
    }
}

/** The bounds from Android R on (WindowManager.currentWindowMetrics). */
class BoundsApi30Impl private constructor() : BoundsCompat(30) {
    companion object {
        /**
         * The one instance; the constructor is private.
         */
        @JvmField
        val instance = BoundsApi30Impl()
    }
}
