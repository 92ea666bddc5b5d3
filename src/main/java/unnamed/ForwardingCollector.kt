/*
 * Routes a stored source and value back into its LatestTransformFlow, either straight through
 * transform or by collecting that flow's upstream with a fresh ValueRef.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ForwardingCollector(
    private val owner: LatestTransformFlow,
    private val source: ValueCollector,
    private val value: Any?,
) {
    suspend fun forward() {
        owner.transform(source, value)
    }

    suspend fun forwardWithScope(scope: CoroutineScope) {
        val previous = ValueRef()
        owner.upstream.collect(UpstreamCollector(previous, scope, owner, source, 0))
    }
}
