package unnamed

/** Maps an offset in the text that was classified to the same place in the field's own text. */
fun interface OffsetMapper {
    fun mapOffset(offset: Int): Int
}
