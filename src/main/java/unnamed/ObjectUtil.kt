package unnamed

object ObjectUtil {
    /** Null-safe equality. */
    @JvmStatic
    fun equal(a: Any?, b: Any?): Boolean = a == b
}
