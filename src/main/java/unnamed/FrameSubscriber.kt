package unnamed

/** Receives every frame while its collection runs. */
fun interface FrameSubscriber {
    /**
     * durationScale stays the same for every frame of one collection.
     */
    fun onFrame(frameTimeNanos: Long, durationScale: Float)
}
