package unnamed

/** Gives the amount that CaretOffsetCache.accumulateOffset adds for a delta. */
fun interface OffsetProvider {
    /**
     * A suspending call: callers must be inside a coroutine to get the amount.
     */
    suspend fun provide(delta: Float): Float
}
