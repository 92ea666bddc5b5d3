package unnamed

import androidx.compose.runtime.mutableLongStateOf

/** The clock of an infinite transition: its play time, counted from its first frame. */
class RepeatingTransition : FrameSubscriber {
    private var startTimeNanos = Long.MIN_VALUE

    /** Play time in nanoseconds, stretched by the duration scale. */
    val playTimeNanos = mutableLongStateOf(0L)

    override fun onFrame(frameTimeNanos: Long, durationScale: Float) {
        // The first frame fixes the start, so play time begins at 0.
        if (startTimeNanos == Long.MIN_VALUE) startTimeNanos = frameTimeNanos
        // With animations off (scale 0) the play time stays where it is.
        if (durationScale > 0f) {
            // Example: 200 ms elapsed at scale 2 gives 100 ms of play time.
            playTimeNanos.longValue = ((frameTimeNanos - startTimeNanos) / durationScale).toLong()
        }
    }
}
