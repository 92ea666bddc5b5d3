package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange

object GestureDetection {
    /**
     * A drag after the first down: once the pointer has moved past the node's touch slop the
     * gesture starts at the down position, each later move is consumed and given to the listener,
     * and the release stops it. A pointer lifted within the slop starts nothing.
     */
    @JvmStatic
    suspend fun detectGesture(
        scope: PointerScope,
        down: PointerInputChange,
        node: GestureNode,
        state: GestureState,
        startCallback: GestureStartCallback,
        stopCallback: GestureStopCallback,
        listener: GestureListener
    ) {
        // Resets state first, so nothing from an earlier gesture carries over.
        state.distance = Offset.Zero
        state.dragging = false
        while (true) {
            // Events without the down pointer are skipped, and the loop waits for the next event.
            val change = (scope.awaitWithDirection(EventPass.Main) as PointerEvent).changes
                .firstOrNull { it.id == down.id } ?: continue
            if (!change.pressed) {
                // Stop is reported only for a drag that started. A lift within the slop ends with
                // no callback.
                if (state.dragging) stopCallback.onStop(Position(change.position))
                state.dragging = false
                return
            }
            val delta = change.position - change.previousPosition
            if (!state.dragging) {
                // Slop is measured on the summed movement, so small slow moves add up.
                state.distance += delta
                if (state.distance.getDistance() < node.touchSlop) continue
                state.dragging = true
                // Start reports the down position, not the point where the slop was passed.
                startCallback.onStart(Position(down.position))
            }
            // The move that crosses the slop is also consumed and passed to the listener.
            change.consume()
            listener.onMove(Position(delta))
        }
    }
}

/** The node a drag runs on: how far a pointer moves before the drag starts, in px. */
class GestureNode(val touchSlop: Float)

/** The running drag: whether it started, and how far the pointer has moved before it did. */
class GestureState {
    var dragging = false
    var distance = Offset.Zero
}

fun interface GestureStartCallback {
    fun onStart(position: Position)
}

fun interface GestureStopCallback {
    fun onStop(position: Position)
}

fun interface GestureListener {
    fun onMove(delta: Position)
}
