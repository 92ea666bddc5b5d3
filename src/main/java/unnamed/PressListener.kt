package unnamed

/** Runs when a press starts, with the press's state and the down position. */
fun interface PressListener {
    /**
     * A suspending call: the listener can keep running while the end tasks set the scope's flags.
     */
    suspend fun onPress(scope: PressScope, position: Position)
}

/** The same listener under the name that press detection uses. */
typealias PressGestureHandler = PressListener
