package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A popup shown at its anchor; anchorLocation holds the anchor's last place on screen. */
class AnchoredPopup(context: Context, @JvmField val anchor: View) : FrameLayout(context) {
    /**
     * Index 0 holds x and index 1 holds y.
     */
    @JvmField
    val anchorLocation = IntArray(2)

    /** Lays the popup out again below the anchor's current place. */
    fun updatePosition() {
        // The popup's left edge lines up with the anchor's, and its top with the anchor's bottom:
        // an anchor at (40, 100) that is 30 high puts it at (40, 130).
        x = anchorLocation[0].toFloat()
        y = (anchorLocation[1] + anchor.height).toFloat()
        requestLayout()
    }
}
