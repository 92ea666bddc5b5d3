package unnamed

/** A frame callback that keeps the last frame's time. */
class FrameTimeRecorder(@JvmField val index: Int) : (Long) -> Unit {
    @JvmField
    var time = 0L

    override fun invoke(frameTimeNanos: Long) {
        // Holds 0 until the first frame. After that it holds the most recent frame time.
        time = frameTimeNanos
    }
}
