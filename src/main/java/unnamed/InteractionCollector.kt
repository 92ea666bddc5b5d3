package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 2: keeps the presses still held in a list and publishes whether any is; 3: publishes each value
 * to its owner.
 */
class InteractionCollector(private val index: Int, private val first: Any, private val second: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (index == 2) {
            @Suppress("UNCHECKED_CAST")
            val presses = first as MutableList<Any?>
            when (value) {
                is Press -> presses.add(value)
                is Release -> presses.remove(value.press)
            }
            (second as PressedState).setValue(presses.isNotEmpty())
        } else {
            (first as LatestInteraction).setValue(value)
        }
    }
}
