package unnamed

import androidx.compose.foundation.gestures.Orientation

/** The scroll axis. */
typealias ScrollAxis = Orientation

/** The logic that TaskHost dispatches scrolls through. */
typealias TaskDispatcher = ScrollLogic

/** Receives the velocity (and the host) when a wheel scroll stops. */
typealias ScrollDispatcher = suspend (Any?, Any?) -> Any?

/** The density that converts the 64 dp fallback scroll factor. */
typealias ScreenDensity = DensityConverter

/** Maps scroll deltas between one axis and packed offsets, and scrolls the content. */
class ScrollLogic(
    val orientation: ScrollAxis,
    private val reverseDirection: Boolean,
    val scrollableState: ScrollableContent
) {
    /**
     * Created once per logic and shared by every scroll that it dispatches.
     */
    val scrollScope = ScrollStepScope(this)

    /**
     * Puts the delta on this axis and 0 on the other: a horizontal 5 packs as (5, 0).
     */
    fun toOffset(delta: Float): Long =
        if (orientation == ScrollAxis.Horizontal) Packing.packVelocity(delta, 0f) else Packing.packVelocity(0f, delta)

    /**
     * Reads only this axis; the other component is dropped.
     */
    fun toFloat(offset: Long): Float =
        if (orientation == ScrollAxis.Horizontal) Packing.x(offset) else Packing.y(offset)

    /**
     * normalizeDelta and adjustForDirection both flip the sign, so applying both restores the
     * delta; dispatchScroll applies no reversal itself.
     */
    fun reverseIfNeeded(delta: Float): Float = if (reverseDirection) -delta else delta

    /** A delta as the content sees it. */
    fun normalizeDelta(delta: Float): Float = reverseIfNeeded(delta)

    /** A consumed delta as the caller sees it. */
    fun adjustForDirection(delta: Float): Float = reverseIfNeeded(delta)

    /** Scrolls the content by the offset along this axis; returns the consumed offset. */
    fun dispatchScroll(scope: ScrollStepScope, offset: Long, source: Int): Long =
        toOffset(scrollableState.scrollBy(toFloat(offset)))
}
