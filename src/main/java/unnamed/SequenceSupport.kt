package unnamed

object SequenceSupport {
    /** Iterates what the body yields. */
    @JvmStatic
    fun iterator(body: SequenceLambda): Iterator<Any?> = kotlin.sequences.iterator { with(body) { run() } }
}
