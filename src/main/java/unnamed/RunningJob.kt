package unnamed

/** A running animation's job. */
typealias RunningJob = kotlinx.coroutines.Job
