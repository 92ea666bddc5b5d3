package unnamed

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation

/** Lambda body 20: runs the press listener at the down position. */
class LaunchedBlock(
    val listener: PressListener,
    val pressScope: PressScope,
    val down: PointerInputChange,
    completion: Continuation<Unit>?,
    val index: Int
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        listener.onPress(pressScope, Position(down.position))
    }
}
