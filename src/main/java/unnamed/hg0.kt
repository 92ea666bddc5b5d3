package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

/** A job. */
typealias hg0 = Job

/** Cancels the job. */
fun Job.a(cause: CancellationException?) = cancel(cause)

/** Waits until the job has ended. */
fun Job.v(completion: `is`): Any? = startIn(completion) { join() }
