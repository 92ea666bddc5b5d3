package unnamed

/** The placeholders of a text: the ranges (start high, end low) that inline content fills. */
fun interface StyleProvider {
    fun placeholderRanges(): List<Long>
}
