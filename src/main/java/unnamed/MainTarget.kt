package unnamed

/** Receives requests that must be handled on the main thread. */
fun interface MainTarget {
    fun deliver(request: MainRequest)
}
