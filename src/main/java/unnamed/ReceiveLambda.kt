package unnamed

/** Takes the channel's next queued event, or null; `index` is the merged body, only 0 is written. */
class ReceiveLambda(private val channel: EventChannel, private val index: Int) : () -> AnimationStatus? {
    override fun invoke(): AnimationStatus? = channel.tryReceive()
}
