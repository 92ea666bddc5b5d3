package unnamed

object TextEquality {
    /** Whether two texts hold the same characters, whatever their CharSequence types. */
    @JvmStatic
    fun contentEquals(a: CharSequence?, b: CharSequence?): Boolean = a.contentEquals(b)

    @JvmStatic
    fun valuesEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}
