package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * One frame of an infinite transition: reads the duration scale into [durationScale] and moves
 * the transition on; a tooling override, when set, holds the frame time instead of the clock.
 */
class FrameUpdate(
    private val toolingOverride: MutableState<*>,
    private val transition: RepeatingTransition,
    private val durationScale: Ref.FloatRef,
    private val scope: CoroutineScope
) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) {
        // A tooling override holding a Long pins the frame time. A null override uses the clock's
        // time.
        val time = (toolingOverride.value as State<*>?)?.value as Long? ?: frameTimeNanos
        // The scale is read on every frame, so a changed scale takes effect on the next frame.
        durationScale.element = ScaleReader(8, scope)()
        transition.onFrame(time, durationScale.element)
    }
}
