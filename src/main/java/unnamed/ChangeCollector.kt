package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Tells the owner of each value that differs from the one before; the first value is only kept.
 * [previous] holds the last value, [seen] whether there was one.
 */
class ChangeCollector(
    private val previous: ValueRef,
    private val seen: ValueRef,
    changes: ValueRef,
    private val owner: ScopedTaskOwner,
    private val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val old = previous.value
        previous.value = value
        // Compared with true, so an empty cell (null) counts as unseen. A, A, B reports a single
        // change, from A to B.
        if (seen.value != true) {
            seen.value = true
        } else if (old != value) {
            owner.onChange(old, value)
        }
    }
}
