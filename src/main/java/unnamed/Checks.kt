package unnamed

object Checks {
    /**
     * Returns Nothing, so callers can use it where a value is expected.
     */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
