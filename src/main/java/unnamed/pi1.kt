package unnamed

import kotlinx.coroutines.flow.StateFlow

/** A state flow: collecting it never ends normally. */
class pi1(flow: StateFlow<Any?>) : s40(flow)
