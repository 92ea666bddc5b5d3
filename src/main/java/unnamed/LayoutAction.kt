package unnamed

/** Cuts the held layout to maxLines lines, laying the text out again at the same width. */
class LayoutAction(
    private val owner: TextLayoutOwner,
    private val holder: StructHolder,
    private val input: LayoutInput,
    private val maxLines: Int,
) {
    fun run() {
        val layout = checkNotNull(holder.layoutResult).layout
        if (layout.lineCount > maxLines) holder.layoutResult = owner.layout(input, layout.width, maxLines)
    }
}
