package unnamed

/**
 * Checked on each frame of a settle animation: takes the wheel events that arrived meanwhile,
 * merged as runFling merges them, adds them to the target, asks the loop for another pass and returns true to end the animation.
 * `index` is the merged-lambda body; only 2 is written.
 */
class SettleCheck(
    private val instance: SpringAnimator,
    private val status: ValueHolder<ScrollStatus>,
    private val targetValue: FloatHolder,
    private val logic: ScrollLogic,
    private val running: BooleanState,
    private val index: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        val next = SpringAnimator.getVelocity(instance.velocityHistory) ?: return false
        status.value = AnimationStatus(next.delta, next.timeMillis, status.value.applyImmediately)
        targetValue.value += logic.normalizeDelta(logic.toFloat(next.delta))
        instance.buffer.horizontal.addDataPoint(Packing.x(next.delta), next.timeMillis)
        instance.buffer.vertical.addDataPoint(Packing.y(next.delta), next.timeMillis)
        running.value = true
        return true
    }
}
