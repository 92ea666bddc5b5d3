package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A popup shown at its anchor q; G holds the anchor's last place on screen. */
class z31(context: Context, @JvmField val q: View) : FrameLayout(context) {
    @JvmField
    val G = IntArray(2)

    /** Lays the popup out again below the anchor's current place. */
    fun p() {
        x = G[0].toFloat()
        y = (G[1] + q.height).toFloat()
        requestLayout()
    }
}
