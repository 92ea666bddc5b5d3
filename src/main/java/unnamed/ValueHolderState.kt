package unnamed

import androidx.compose.runtime.mutableStateOf

/** A snapshot state cell whose changes SequenceBlock collects. */
class ValueHolderState(initial: Any? = null) {
    private val state = mutableStateOf(initial)

    val value: Any?
        get() = state.value

    fun update(value: Any?) {
        state.value = value
    }
}
