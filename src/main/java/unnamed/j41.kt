package unnamed

/** The call that follows a job; c runs it. */
class j41(private val next: suspend () -> Any?) {
    fun c(completion: `is`): Any? = startIn(completion, next)
}
