package unnamed

/** The state of one press, which the press listener reads and the end tasks set. */
class PressScope {
    /**
     * Volatile because the end tasks may set these flags from coroutines on other threads.
     */
    @Volatile
    var released = false

    @Volatile
    var cancelled = false

    fun reset() {
        released = false
        cancelled = false
    }

    fun release() {
        released = true
    }

    fun cancel() {
        cancelled = true
    }
}
