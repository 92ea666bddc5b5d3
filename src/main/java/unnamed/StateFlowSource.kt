package unnamed

import kotlinx.coroutines.flow.StateFlow

/** A state flow: collecting it never ends normally. */
class StateFlowSource(flow: StateFlow<Any?>) : FlowSource(flow)
