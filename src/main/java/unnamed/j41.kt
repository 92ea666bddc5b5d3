package unnamed

import kotlin.coroutines.Continuation

/** The call that follows a job; c runs it. */
class j41(private val next: suspend () -> Any?) {
    fun c(completion: Continuation<Any?>): Any? = startIn(completion, next)
}
