package unnamed

object Preconditions {
    /**
     * Always throws, and its Nothing type lets it stand as an expression.
     */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
