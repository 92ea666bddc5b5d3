package unnamed

/** An item of a batch that TaskHost dispatches. */
fun interface Dispatchable {
    /**
     * Runs one item's work, as TaskHost calls it for a batch.
     */
    fun dispatch()
}
