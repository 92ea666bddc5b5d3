/*
 * Base class for hosts that run a suspend block inside a child coroutine scope and set running
 * while it does so. dispatchAll calls dispatch on every item in a batch.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

public abstract class TaskHost(
    public val dispatcher: TaskDispatcher,
    public val body: suspend (Any?, Any?) -> Any?,
    public var job: DensityConverter
) {

    public val buffer = HostBuffer(5)
    public var running: Boolean = false

    public suspend fun runSuspend(p: suspend (Any?, Any?) -> Any?) {
        running = true
        coroutineScope { p(this, this@TaskHost) }
        running = false
    }

    companion object {
        fun dispatchAll(batch: DispatchBatch) {
            for (item in batch.items) {
                (item as Dispatchable).dispatch()
            }
        }
    }
}
