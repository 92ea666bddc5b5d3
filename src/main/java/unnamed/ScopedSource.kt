package unnamed

/** Receives the values of a state that is collected for it. */
fun interface ScopedSource {
    fun accept(value: Any?)
}
