package unnamed

/** A frame callback that only waits for the frame. */
class FrameWait : (Long) -> Unit {
    /**
     * Holds no state, so one shared instance serves every wait.
     */
    override fun invoke(frameTimeNanos: Long) = Unit

    companion object {
        @JvmField
        val instance = FrameWait()
    }
}
