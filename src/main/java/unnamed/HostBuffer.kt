package unnamed

/** The horizontal and vertical velocity trackers of a task host; `mask` marks defaulted arguments. */
class HostBuffer(mask: Int) {
    val horizontal = AxisVelocityTracker()
    val vertical = AxisVelocityTracker()
}
