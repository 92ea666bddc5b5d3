package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object TapGestures {
    /** Stands for "no press listener": the press step then launches nothing on a down. */
    @JvmField
    val NoPressGesture = PressListener { _, _ -> }

    /** Waits until every pointer has gone down (unconsumed, if asked) and gives the first. */
    @JvmStatic
    suspend fun awaitDown(scope: PointerScope, requireUnconsumed: Boolean, pass: EventPass): PointerInputChange {
        while (true) {
            val changes = (scope.awaitWithDirection(pass) as PointerEvent).changes
            if (changes.all { if (requireUnconsumed) it.changedToDown() else it.changedToDownIgnoreConsumed() }) {
                return changes[0]
            }
        }
    }

    /** awaitDown with both arguments at their defaults (the caller's mask 3): unconsumed, Main. */
    @JvmStatic
    suspend fun awaitDownDefault(scope: PointerScope, mask: Int): PointerInputChange =
        awaitDown(scope, true, EventPass.Main)

    /**
     * Waits until every pointer is up and gives the first, or null when the gesture is cancelled:
     * a change was consumed elsewhere or left the node's bounds, widened to the touch target.
     */
    @JvmStatic
    suspend fun awaitUpOrCancel(scope: PointerScope, pass: EventPass): PointerInputChange? {
        while (true) {
            val changes = (scope.awaitWithDirection(pass) as PointerEvent).changes
            if (changes.all { it.changedToUp() }) return changes[0]
            val pad = scope.computeOffset()
            val padX = Packing.x(pad)
            val padY = Packing.y(pad)
            val width = (scope.delegate.size shr 32).toInt()
            val height = scope.delegate.size.toInt()
            if (changes.any {
                    it.isConsumed || it.position.x < -padX || it.position.x > width + padX ||
                        it.position.y < -padY || it.position.y > height + padY
                }
            ) return null
        }
    }

    /** Launches the block once the given job (the press reset) has finished, in launch order. */
    @JvmStatic
    fun launchAfter(scope: LaunchScope, job: Job, block: suspend (LaunchScope) -> Unit): Job =
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            if (job.isActive) job.join()
            block(this)
        }

    /**
     * Press detection: the start handler gets the down position, the press handler runs while the
     * press lasts, and the end handler gets the release position; a cancelled press gives none.
     */
    @JvmStatic
    suspend fun detectPresses(
        scope: PointerScope,
        launchScope: LaunchScope,
        pressScope: PressScope,
        startHandler: ValueHandler,
        pressHandler: PressGestureHandler,
        endHandler: ValueHandler
    ) {
        val reset = Launcher.launchDefault(launchScope, null, PressStartTask(pressScope, null, 0), 1)
        val down = awaitDown(scope, true, EventPass.Main)
        down.consume()
        startHandler.handle(Position(down.position))
        launchAfter(launchScope, reset, LaunchedBlock(pressHandler, pressScope, down, null, 20))
        val up = awaitUpOrCancel(scope, EventPass.Main)
        if (up == null) {
            launchAfter(launchScope, reset, PressEndTask(pressScope, null, 0))
        } else {
            up.consume()
            launchAfter(launchScope, reset, PressEndTask(pressScope, null, 1))
            endHandler.handle(Position(up.position))
        }
    }
}
