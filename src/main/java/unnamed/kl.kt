package unnamed

/** Loads a value; m is the load. */
class kl(private val load: suspend () -> Any?) {
    fun m(completion: `is`): Any? = startIn(completion, load)
}
