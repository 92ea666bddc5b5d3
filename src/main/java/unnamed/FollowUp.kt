package unnamed

import kotlin.coroutines.Continuation

/** The call that follows a job; run runs it. */
class FollowUp(private val next: suspend () -> Any?) {
    /**
     * next runs once per call, so calling run twice runs it twice.
     */
    fun run(completion: Continuation<Any?>): Any? = startIn(completion, next)
}
