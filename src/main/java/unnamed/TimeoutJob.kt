package unnamed

import kotlin.coroutines.Continuation

/** A time limit and the continuation that receives the outcome of the block run under it. */
class TimeoutJob(val timeMillis: Long, val continuation: Continuation<Any?>)
