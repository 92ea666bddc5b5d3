package unnamed

/** Receives a position: the tap's, or a press's start or end. */
fun interface TapHandler {
    fun handle(position: Position)
}

/** The same handler under the name that the press steps use. */
typealias ValueHandler = TapHandler
