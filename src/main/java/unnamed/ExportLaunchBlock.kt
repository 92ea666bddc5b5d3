/*
 * Emits one export input into a flow collector, either wrapped in ExportSource or unchanged, from
 * within a coroutine scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ExportLaunchBlock(
    private val source: ExportInput,
    private val operation: FlowCollector<ExportSource>,
) {
    // The source is wrapped before it reaches the collector.
    suspend operator fun invoke(scope: CoroutineScope) {
        operation.emit(ExportSource(source))
    }
}

class SourceEmitBlock(
    private val operation: FlowCollector<ExportInput>,
    private val source: ExportInput,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The input reaches the collector as is, unlike ExportLaunchBlock, which wraps it first.
        operation.emit(source)
    }
}
