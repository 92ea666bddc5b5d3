package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.createCoroutine
import kotlin.coroutines.resume

/**
 * A pointer-input node: it runs handler scopes (LayoutScope) and hands each pointer event to the
 * scopes waiting in each pass.
 */
class InputNode(private val density: Float = 1f, private val fontScale: Float = 1f) : ModifierNode(), DensityConverter {
    val lock = Any()
    val layouts = ArrayList<LayoutScope>()

    // The node's size in px: width in the high 32 bits, height in the low.
    var size: Long = 0L

    val coroutineScope: TaskScope get() = currentDispatcher()

    override fun getDensity(): Float = density

    override fun getFontScale(): Float = fontScale

    /** Runs the block in a new handler scope and gives its result. */
    suspend fun awaitScope(block: suspend (LayoutScope) -> Any?): Any? =
        suspendCancellableCoroutine { continuation ->
            val scope = LayoutScope(this, continuation)
            synchronized(lock) {
                layouts.add(scope)
                block.createCoroutine(scope, scope).resume(Unit)
            }
            continuation.invokeOnCancellation { scope.continuation?.cancel(it) }
        }

    /** Sends the event through the passes in order, to each scope waiting in that pass. */
    fun dispatch(event: PointerEvent) {
        for (pass in AwaitDirection.entries) {
            for (scope in synchronized(lock) { layouts.toList() }) {
                val waiting = scope.continuation
                if (scope.layoutDirection != pass || waiting == null) continue
                scope.continuation = null
                if (waiting.isActive) waiting.resume(event)
            }
        }
    }
}
