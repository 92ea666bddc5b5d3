package unnamed

import android.graphics.RectF

/**
 * Reports where the placeholders sit in the held layout, in dp at the scope's density; a
 * placeholder that the ellipsis hides, or that starts and ends on different lines, gets no box.
 */
class LayoutStateCallback(
    private val owner: TextLayoutOwner,
    private val holder: StructHolder,
    private val styles: StyleProvider,
    private val density: DensityConverter,
) {
    fun onLayout() {
        val layout = checkNotNull(holder.layoutResult).layout
        val last = layout.lineCount - 1
        // The text shown ends where the last line's ellipsis starts.
        val shown = if (layout.getEllipsisCount(last) > 0) {
            layout.getLineStart(last) + layout.getEllipsisStart(last)
        } else {
            owner.text.length
        }
        holder.placeholderRects = styles.placeholderRanges().map { range ->
            val start = TextRangeUtil.start(range)
            val end = TextRangeUtil.end(range)
            val line = layout.getLineForOffset(start)
            if (end > shown || layout.getLineForOffset(end) != line) {
                null
            } else {
                // In right-to-left text the start lies to the right of the end.
                val a = layout.getPrimaryHorizontal(start)
                val b = layout.getPrimaryHorizontal(end)
                RectF(
                    density.divideByDensity(minOf(a, b)),
                    density.divideByDensity(layout.getLineTop(line).toFloat()),
                    density.divideByDensity(maxOf(a, b)),
                    density.divideByDensity(layout.getLineBottom(line).toFloat()),
                )
            }
        }
    }
}
