package unnamed

/** The frame callback that hands each frame time to the subscriber with the duration scale. */
class FrameSubscriberCallback(
    private val source: FrameSubscriber,
    private val durationScale: Float,
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = source.onFrame(frameTimeNanos, durationScale)
}
