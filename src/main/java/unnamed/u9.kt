package unnamed

/** Holds the flow to collect, if there is one. */
class u9(private val flow: tf1?) {
    fun i(): tf1? = flow
}
