package unnamed

import kotlinx.coroutines.Job

/** The frames that a job waits for; cancelling the queue cancels the job. */
class FrameQueue(@JvmField val job: Job) {
    /**
     * Cancels only the job. A job that has already finished is left as it is.
     */
    fun cancel() = job.cancel()
}
