package unnamed

object li {
    /** Receives the channel's next wheel event. */
    @JvmStatic
    fun D(channel: EventChannel, completion: `is`): Any? = startIn(completion) { channel.receive() }
}
