package unnamed

import kotlinx.coroutines.Deferred

/** A signal to wait on and the frame queue to cancel after it. */
class ScopedHolder(@JvmField var channel: Deferred<Any?>?, @JvmField var queue: Any?)
