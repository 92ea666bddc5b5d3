package unnamed

import kotlinx.coroutines.flow.Flow

/** Owns the flow, if any, that ScopedTaskCoroutine collects. */
class ScopedOwner(val flow: Flow<Any?>?)
