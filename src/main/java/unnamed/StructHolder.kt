package unnamed

import android.graphics.RectF

/** A text's layout and what is read from it: the boxes of its placeholders. */
class StructHolder {
    @JvmField
    var layoutResult: TextLayoutHolder? = null

    /** One box a placeholder, in dp; null where the placeholder is not shown whole. */
    @JvmField
    var placeholderRects: List<RectF?> = emptyList()

    /** Cuts the layout to its line limit first, so the boxes are read from what is shown. */
    fun process(state: LayoutStateCallback, action: LayoutAction) {
        action.run()
        state.onLayout()
    }
}
