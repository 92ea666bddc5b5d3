package unnamed

object Errors {
    /** A text input session that another scope has taken over does not start here. */
    @JvmStatic
    fun intercepted(): Nothing = throw IllegalStateException("text input session intercepted")

    /** Marks a point that a call which never returns has already left. */
    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException("unreachable")
}
