package unnamed

object Errors {
    /** A text input session that another scope has taken over does not start here. */
    @JvmStatic
    fun intercepted(): Nothing = throw IllegalStateException("text input session intercepted")
}
