package unnamed

/** A pointer-input handler: reads events from its scope and reports them through onEvent. */
fun interface InputHandler {
    suspend fun handle(scope: InputScope, state: InputState, onEvent: (Any?) -> Any?): Any?
}
