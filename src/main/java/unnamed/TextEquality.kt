package unnamed

object TextEquality {
    /** Whether two texts hold the same characters, whatever their CharSequence types. */
    @JvmStatic
    fun contentEquals(a: CharSequence?, b: CharSequence?): Boolean = a.contentEquals(b)
}
