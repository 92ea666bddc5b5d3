package unnamed

object IconErrorReporter {
    /** A switch over a closed set met a value outside it. */
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}
