package unnamed

object Errors {
    /** Marks a point that a call which never returns has already left. */
    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException("unreachable")
}
