package unnamed

import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.CoroutineScope

/** Reads the animation duration scale of the scope's context: 1 when none is set. */
class ScaleReader(private val index: Int, private val scope: CoroutineScope) : () -> Float {
    /**
     * With no MotionDurationScale in the context, 1 means normal speed.
     */
    override fun invoke(): Float = scope.coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
}
