package unnamed

import android.text.Layout

/** A laid-out text: the platform Layout and the caret positions that CaretOffsetCache reads from it. */
class TextLayoutHolder(@JvmField val layout: Layout) {

    fun getLineEnd(line: Int): Int = layout.getLineEnd(line)

    /** The caret x on the offset's own run; with clamped set it stays within the line's width. */
    fun getPrimaryHorizontal(offset: Int, clamped: Boolean): Float = layout.getPrimaryHorizontal(offset, clamped)

    /** The caret x on the other run at a direction boundary (the same x where there is none). */
    fun getSecondaryHorizontal(offset: Int, clamped: Boolean): Float = layout.getSecondaryHorizontal(offset, clamped)
}
