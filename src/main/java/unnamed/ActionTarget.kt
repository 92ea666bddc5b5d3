package unnamed

/** The actions that multiCallSuspendLambda picks from. */
interface ActionTarget {
    /**
     * Each action suspends, so the caller waits until it is done.
     */
    suspend fun settle()

    suspend fun advance()

    suspend fun retreat()

    suspend fun finish()
}
