package unnamed

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

/** Tracks the velocity along one axis from wheel deltas (each point is a change, not a position). */
class AxisVelocityTracker {
    /**
     * true marks the points as changes, so they are summed rather than read as positions.
     */
    private val tracker = VelocityTracker1D(true)

    /**
     * The tracker takes the time first, then the delta.
     */
    fun addDataPoint(delta: Float, timeMillis: Long) = tracker.addDataPoint(timeMillis, delta)

    fun calculateVelocity(maximumVelocity: Float): Float = tracker.calculateVelocity(maximumVelocity)
}
