package unnamed

import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/** A text and the paint that it is measured and drawn with. */
class TextLayoutOwner(@JvmField val text: CharSequence, @JvmField val paint: TextPaint) {

    /** Lays the text out at the given width; past maxLines lines it is cut with an ellipsis. */
    fun layout(input: LayoutInput, width: Int, maxLines: Int): TextLayoutHolder =
        TextLayoutHolder(
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setTextDirection(input.textDirection)
                .setMaxLines(maxLines)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build()
        )

    companion object {
        /** Lays the text out within the constraints' max width, the high 32 bits as in packed sizes. */
        @JvmStatic
        fun measureLayout(owner: TextLayoutOwner, input: LayoutInput, constraints: Long): TextLayoutHolder =
            owner.layout(input, (constraints shr 32).toInt(), Int.MAX_VALUE)
    }
}
