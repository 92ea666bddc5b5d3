package unnamed

import kotlinx.coroutines.Job

/** The session that runs now: its job and the value it was started with. */
class ActiveSession(@JvmField val job: Job, @JvmField val value: Any?)
