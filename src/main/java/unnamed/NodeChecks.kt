package unnamed

object NodeChecks {
    /**
     * Its Nothing return type lets callers use it as any expression.
     */
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
