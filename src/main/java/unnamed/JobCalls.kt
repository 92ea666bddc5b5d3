package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/** Waits until the job has ended. */
fun Job.join(completion: Continuation<Any?>): Any? = startIn(completion) { join() }
