package unnamed

/**
 * The frame block of a settle animation: scrolls by the change since the last frame. Returns true
 * to end the animation when the content stops short (an edge) or a new event arrived.
 * `index` is the merged-lambda body; only 4 is written.
 */
class FrameStepper(
    private val lastValue: FloatHolder,
    private val instance: SpringAnimator,
    private val scope: ScrollStepScope,
    private val settleCheck: SettleCheck,
    private val index: Int
) : (AnimatedValue) -> Boolean {
    override fun invoke(state: AnimatedValue): Boolean {
        val value = state.valueState.value
        // The animation gives absolute values, so the scroll takes the change since the last
        // frame.
        val delta = value - lastValue.value
        val consumed = instance.toScrollOffset(scope, delta)
        lastValue.value = value
        // More than half a pixel left unconsumed means an edge stopped the scroll. For example,
        // delta 10 with 4 consumed ends it.
        return Math.abs(delta - consumed) > 0.5f || settleCheck()
    }
}
