package unnamed

import android.text.Layout

object UiHelpers {
    /**
     * The line that holds the offset. An offset where a wrapped line starts also ends the line
     * before it; with upstream set that earlier line is the one returned.
     */
    @JvmStatic
    fun getLineForOffset(layout: Layout, offset: Int, upstream: Boolean): Int {
        val line = layout.getLineForOffset(offset)
        return if (upstream && line > 0 && offset == layout.getLineStart(line)) line - 1 else line
    }

    @JvmStatic
    fun isZero(value: Float): Boolean = value == 0f
}
