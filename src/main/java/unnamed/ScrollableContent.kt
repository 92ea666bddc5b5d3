package unnamed

/** The content that wheel scrolling moves. */
interface ScrollableContent {
    fun canScrollForward(): Boolean

    fun canScrollBackward(): Boolean

    /** Scrolls by [delta] pixels (positive is forward) and returns what was consumed. */
    fun scrollBy(delta: Float): Float
}
