package unnamed

/** A cursor: blinks says whether it blinks; alpha is how much it shows. */
class BlinkingCursor(@JvmField val blinks: Boolean) {
    /**
     * Starts at 0, so the cursor is hidden until something animates it.
     */
    @JvmField
    val alpha = AnimatedFloat(0f)
}
