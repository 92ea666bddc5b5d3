package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** A read view of a snapshot state; get() is its current value. */
class ValueState(private val state: MutableState<Any?>) : State<Any?> by state {
    /**
     * Same as value; a read inside composition subscribes to later changes.
     */
    fun get(): Any? = state.value
}
