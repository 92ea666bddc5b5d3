package unnamed

import androidx.compose.runtime.MonotonicFrameClock

/** The frame listener that hands each frame time to the subscriber with the duration scale. */
class FrameSubscriberCallback(
    private val source: FrameSubscriber,
    private val durationScale: Float,
) : (Long) -> Unit, FrameListener {
    override fun invoke(frameTimeNanos: Long) = onFrameTime(frameTimeNanos)

    /**
     * The scale is fixed when this callback is made. A later change in scale is not seen.
     */
    override fun onFrameTime(nanoTime: Long) = source.onFrame(nanoTime, durationScale)
}

/** Runs [callback] on the clock's next frame. */
suspend fun <R> MonotonicFrameClock.withFrame(callback: (Long) -> R): R = withFrameNanos(callback)
