package unnamed

object TextEquality {
    @JvmStatic
    fun valuesEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}
