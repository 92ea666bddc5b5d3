package unnamed

/** Holds the flow to collect, if there is one. */
class FlowHolder(private val flow: SharedFlowSource?) {
    /**
     * Null means there is nothing to collect.
     */
    fun flow(): SharedFlowSource? = flow
}
