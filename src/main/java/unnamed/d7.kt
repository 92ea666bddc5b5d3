package unnamed

/** A frame callback that only waits for the frame. */
class d7 : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit

    companion object {
        @JvmField
        val l = d7()
    }
}
