/*
 * Jumps the holder's animated state straight to the config value, converted by ValueMapper,
 * instead of animating toward it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FloatAnimationCoroutine(
    val state: FloatHolder,
    val config: FloatConfig,
    val caseId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.state.snapTo(ValueMapper.map(config.value))
    }
}
