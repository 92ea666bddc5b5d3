package unnamed

/** A frame callback that hands the frame's time on to block. */
class FrameForwarder(private val block: (Long) -> Unit, private val index: Int) : (Long) -> Unit {
    /**
     * Every frame time goes to block, whatever index holds.
     */
    override fun invoke(frameTimeNanos: Long) = block(frameTimeNanos)
}
