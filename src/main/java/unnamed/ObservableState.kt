package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A state value that can be read, written and observed. */
open class ObservableState(initial: Any?) : StateHolder {
    private val state = MutableStateFlow(initial)

    /** The value as it changes. */
    val flow: StateFlow<Any?> get() = state

    override fun getValue(): Any? = state.value

    override fun setValue(value: Any?) {
        // MutableStateFlow ignores a value equal to the current one, so collectors never see a
        // repeat.
        state.value = value
    }
}
