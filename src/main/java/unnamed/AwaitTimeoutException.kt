package unnamed

import kotlinx.coroutines.CancellationException

/** A pointer-event wait that ran past its timeout. */
class AwaitTimeoutException(val timeMillis: Long) : CancellationException("Timed out waiting for $timeMillis ms")
