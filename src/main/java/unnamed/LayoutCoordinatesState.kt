package unnamed

/** A layout node's view settings: the smallest touch target, in dp. */
class LayoutCoordinatesState(val minTouchWidthDp: Float = 48f, val minTouchHeightDp: Float = 48f) {
    /** The touch target size as packed floats (width high, height low). */
    fun targetSize(): Long = Packing.packVelocity(minTouchWidthDp, minTouchHeightDp)
}
