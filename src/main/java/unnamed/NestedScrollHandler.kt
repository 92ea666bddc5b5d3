package unnamed

/**
 * A nested-scroll connection. Each method returns the amount that it consumed; by default
 * nothing is consumed.
 */
interface NestedScrollHandler {
    /**
     * Under Packing, 0L unpacks to x 0f and y 0f, so the defaults consume nothing.
     */
    fun onPreScroll(source: Int, available: Long, consumed: Long): Long = 0L

    suspend fun onPreFling(velocity: Long): FlingVelocity = FlingVelocity(0L)

    suspend fun onPostScroll(consumed: Long, available: Long): FlingVelocity = FlingVelocity(0L)

    fun onPostFling(source: Int, available: Long): Long = 0L
}
