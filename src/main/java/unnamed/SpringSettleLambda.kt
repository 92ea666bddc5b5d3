/*
 * Moves an animated value toward targetValue in a loop. Each pass either takes one step of size
 * velocity through runFling and then tweens the rest of the way, or flings the whole remaining
 * distance at once. awaitSettle then sets running, which decides whether another pass runs.
 * running is also handed to SettleCheck, so it can already be true when the tween ends.
 * ScrollLoopLambda wraps this loop as a suspend function of the scroll step scope.
 */
package unnamed

private class SpringSettleLambda(
    private val targetValue: FloatHolder,
    private val stateRef: ValueHolder<AnimatedValue>,
    private val startPosition: ValueHolder<ScrollStatus>,
    private val velocity: Float,
    private val instance: SpringAnimator,
    private val originLocation: Float,
    private val animationSpec: ScrollLogic
) {
    suspend operator fun invoke(receiver: SettleScope) {
        val running = BooleanState()
        running.value = true

        // Each pass clears running first, so the loop goes on only when something sets it again
        // during the pass.
        while (running.value) {
            running.value = false
            // With a target of 300 and a current value of 100, diff is 200.
            val diff = targetValue.value - (stateRef.value.valueState.value as Number).toFloat()
            val shouldStart = startPosition.value.isRunning

            // Written as !(abs < velocity) so that a NaN distance also takes the stepped path.
            if (!shouldStart && !(Math.abs(diff) < velocity)) {
                // diff 200 with velocity 50 gives a step of 50; diff -200 gives -50.
                val delta = Math.signum(diff) * velocity
                instance.runFling(receiver, delta)
                val previous = stateRef.value
                // The copy moves the value by delta, copies the velocity vector into a new
                // FloatVector, and keeps the converter, both frame times and the running flag.
                val updated = AnimatedValue(
                    previous.converter,
                    (previous.valueState.value as Number).toFloat() + delta,
                    FloatVector((previous.velocityVector as FloatVector).value),
                    previous.lastFrameTimeNanos,
                    previous.finishedTimeNanos,
                    previous.isRunning
                )
                stateRef.value = updated

                val remaining = Math.abs(targetValue.value - (updated.valueState.value as Number).toFloat())
                // With 150 left and originLocation 10 this gives 15, and it never exceeds 100.
                var frameCount = MathUtil.roundToInt(remaining / originLocation)
                if (frameCount > 100) {
                    frameCount = 100
                }

                val state = stateRef.value
                val target = targetValue.value
                val settleCheck = SettleCheck(instance, startPosition, targetValue, animationSpec, running, 2)
                val lastValue = FloatHolder()
                lastValue.value = (state.valueState.value as Number).toFloat()
                val spec = AnimationSpecs.tween(frameCount, Easings.standard, 2)
                val frameStep = FrameStepper(lastValue, instance, receiver, settleCheck, 4)
                // Animates from the stepped value to the target, starting at the state's last
                // frame time; lastValue starts at that stepped value, and frameStep receives each
                // frame.
                AnimationRunner.animate(
                    state,
                    TargetMotion(spec, state.converter, state.valueState.value, target, state.velocityVector),
                    state.lastFrameTimeNanos,
                    frameStep
                )
                if (!running.value) {
                    // frameCount 15 leaves a wait argument of 35, so the whole pass uses up about
                    // 50.
                    running.value = SpringAnimator.awaitSettle(
                        instance, startPosition, targetValue, animationSpec, stateRef, 50L - frameCount
                    )
                }
            } else {
                // Taken while startPosition reports running or when the distance is under
                // velocity: the whole diff goes through one fling.
                instance.runFling(receiver, diff)
                running.value = SpringAnimator.awaitSettle(
                    instance, startPosition, targetValue, animationSpec, stateRef, 50L
                )
            }
        }
    }
}

/** The merged lambda that runFling hands to runScrolling: the settle loop. */
internal class ScrollLoopLambda(
    targetValue: FloatHolder,
    stateRef: ValueHolder<AnimatedValue>,
    startPosition: ValueHolder<ScrollStatus>,
    velocity: Float,
    instance: SpringAnimator,
    originLocation: Float,
    logic: ScrollLogic,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (ScrollStepScope) -> Unit {
    /**
     * logic is passed on as animationSpec.
     */
    private val body = SpringSettleLambda(targetValue, stateRef, startPosition, velocity, instance, originLocation, logic)

    override suspend fun invoke(scope: ScrollStepScope) = body(scope)
}
