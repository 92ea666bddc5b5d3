package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 2: keeps the presses still held in a list and publishes whether any is; 3: publishes each value
 * to its owner.
 */
class sx(private val index: Int, private val first: Any, private val second: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (index == 2) {
            @Suppress("UNCHECKED_CAST")
            val presses = first as MutableList<Any?>
            when (value) {
                is gb0 -> presses.add(value)
                is hb0 -> presses.remove(value.a)
            }
            (second as qt0).setValue(presses.isNotEmpty())
        } else {
            (first as va).setValue(value)
        }
    }
}
