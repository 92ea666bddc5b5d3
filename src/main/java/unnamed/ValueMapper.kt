package unnamed

/** Maps a configured value onto the animated fraction. */
object ValueMapper {
    /** Clamps to 0..1, the range of a fraction. */
    @JvmStatic
    fun map(value: Float): Float = value.coerceIn(0f, 1f)
}
