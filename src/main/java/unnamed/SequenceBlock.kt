/*
 * Runs one of two suspend routines chosen by variant, casting the three constructor arguments
 * differently in each branch. Variant 0 updates a value holder and then collects its changes. Any
 * other variant waits under a timeout and afterwards releases a token unless input is being
 * prevented.
 */
package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SequenceBlock(
    val first: Any,
    val second: Any,
    val third: Any,
    val variant: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        // For variant 0, first is the holder, second the new value and third the collect callback.
        if (variant == 0) {
            val owner = first as ValueHolderState
            owner.update(second)
            val wrapped = ReadLambda(owner, 3)
            @Suppress("UNCHECKED_CAST")
            val collector = CollectLambda(third as Function3<Any?, Any?, Any?, Any?>, owner, null, 4)
            SharedFunctions.collectChanges(wrapped, collector)
        } else {
            // The other branch reads the same fields in reverse order, as mode, gate and token.
            val silentOperator = third as InputMode
            val threshold = second as InputGate
            val token = first as ReleaseToken
            val preventInput = InputMode.PreventUserInput

            try {
                // Runs the block under a 1500 ms timeout bound to this coroutine.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    Timeouts.setupTimeout(TimeoutJob(1500L, continuation), TaskLambda(threshold, null, 13))
                }
            } finally {
                // The finally block runs on completion, timeout or cancellation; the token stays
                // held only in PreventUserInput mode.
                if (silentOperator != preventInput) {
                    token.release()
                }
            }
        }
    }
}
