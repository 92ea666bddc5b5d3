/*
 * Turns wheel-style pointer events into scroll animations. canFling scales each event's summed
 * scroll delta, checks that the content can scroll that way, and queues an AnimationStatus on
 * velocityHistory. runFling feeds statuses into the per-axis velocity trackers, drains any queued
 * ones, runs the settle loop through runScrolling, and reports the final velocity through
 * onFlingEnd. awaitSettle lets the loop wait a bounded time for the next queued event and reset
 * its state. The trackers in buffer and the channel are the state these steps share.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

class SpringAnimator(
    logic: ScrollLogic,
    val viewConfig: ViewConfigHolder,
    dispatcher: ScrollDispatcher,
    screenDensity: ScreenDensity
) : TaskHost(logic, dispatcher, screenDensity) {

    var currentAnimation: RunningJob? = null

    /**
     * Channel of pending scroll statuses with Int.MAX_VALUE capacity; canFling sends to it and
     * getVelocity drains it.
     */
    val velocityHistory: EventChannel = MathUtil.createChannel(Int.MAX_VALUE, 6, null)

    val spec: ScrollLogic
        get() = dispatcher

    val density: DensityConverter
        get() = job

    /** A wheel event that the content cannot take is left to others. */
    val defaultConsumed = false

    /** The next wheel event as a load: VpnTaskCoroutine case 8 waits for it (CoroutineBlock body 18). */
    val state = Loader(TaskLambda(this, null, 8))

    /** Hands the velocity on to the dispatcher when a wheel scroll ends. */
    val onFlingEnd: suspend (FlingVelocity) -> Unit = { body(it, this) }

    /** Runs a scroll in the logic's scope while the host is marked running. */
    suspend fun runScrolling(block: suspend (ScrollStepScope) -> Unit) {
        runSuspend { _, _ -> block(spec.scrollScope) }
    }

    /** One step of the settle loop: scrolls by [delta] and returns what was consumed. */
    fun runFling(scope: ScrollStepScope, delta: Float): Float = toScrollOffset(scope, delta)

    /**
     * Converts delta to an offset, dispatches it to the target logic, and converts the consumed
     * amount back to a signed float, so the caller learns how much was actually taken.
     */
    fun toScrollOffset(scope: ScrollStepScope, delta: Float): Float {
        val spec = this.spec
        val offset = spec.toOffset(spec.reverseIfNeeded(delta))
        val target = scope.logic
        val consumed = target.dispatchScroll(target.scrollScope, offset, 1)
        return spec.adjustForDirection(spec.toFloat(consumed))
    }

    fun canFling(event: PointerEvent): Boolean {
        val density = this.density
        val viewConfiguration = viewConfig.viewConfiguration as ViewConfiguration
        val sdk = Build.VERSION.SDK_INT
        // Above O the platform scroll factors are used, otherwise 64 dp converted to pixels; both
        // values are negated, so a positive wheel delta becomes a negative scroll.
        val flickThreshold = -(if (sdk > Build.VERSION_CODES.O) {
            ScrollFactorApi.horizontalFactor(viewConfiguration)
        } else {
            density.toPx(64.0f)
        })
        val minScrollDelta = -(if (sdk > Build.VERSION_CODES.O) {
            ScrollFactorApi.verticalFactor(viewConfiguration)
        } else {
            density.toPx(64.0f)
        })

        val velocities = event.changes
        // Sums every change's scrollDelta as packed x/y pairs.
        var cumulative = PackedOffset(0L)
        val size = velocities.size
        for (index in 0 until size) {
            cumulative = PackedOffset(PackedOffset.add(cumulative.packedValue, (velocities[index] as PointerChange).scrollDelta))
        }
        val total = cumulative.packedValue

        // The high 32 bits hold x and the low 32 bits hold y, as raw float bits.
        val vxFloat = java.lang.Float.intBitsToFloat((total shr 32).toInt())
        val vyFloat = java.lang.Float.intBitsToFloat((total and 0xFFFFFFFFL).toInt())

        // The x delta is scaled by the horizontal factor and y by the vertical one.
        val scaledVx = vxFloat * flickThreshold
        val scaledVy = vyFloat * minScrollDelta
        // Packs both floats into one long: x in the high 32 bits, y in the low 32 bits.
        val scaledVelocity = (scaledVx.toRawBits().toLong() shl 32) or (scaledVy.toRawBits().toLong() and 0xFFFFFFFFL)

        val spec = this.spec
        // Example: a y delta of 1 with a 64 px factor becomes -64 before normalization.
        val rawOffset = spec.normalizeDelta(spec.toFloat(scaledVelocity))

        var exceedsThreshold = false
        // A zero offset never starts an animation; otherwise its sign picks which direction must
        // still be scrollable.
        if (rawOffset != 0.0f) {
            val state = spec.scrollableState
            exceedsThreshold = if (rawOffset > 0.0f) {
                state.canScrollForward()
            } else {
                state.canScrollBackward()
            }
        }

        if (exceedsThreshold) {
            val status = AnimationStatus(
                scaledVelocity,
                (CollectionUtils.first(event.changes) as PointerChange).uptimeMillis,
                false
            )
            // Returns true only when the status was queued; a failed send counts as not consumed.
            return velocityHistory.trySend(status) !is SendFailure
        }
        return defaultConsumed
    }

    companion object {
        @JvmStatic
        suspend fun runFling(
            animator: SpringAnimator,
            logic: ScrollLogic,
            delta: AnimationStatus,
            stepThreshold: Float,
            speedLimit: Float
        ) {
            // buffer holds the horizontal and vertical velocity trackers.
            val animationState = animator.buffer

            val finalStatus = ValueHolder<AnimationStatus>()
            finalStatus.value = delta
            val timestamp = delta.timeMillis
            // The triggering event goes into both trackers before any status queued since then.
            val velocity = delta.delta
            (animationState.horizontal as AxisVelocityTracker).addDataPoint(
                java.lang.Float.intBitsToFloat((velocity shr 32).toInt()),
                timestamp
            )
            (animationState.vertical as AxisVelocityTracker).addDataPoint(
                java.lang.Float.intBitsToFloat((velocity and 0xFFFFFFFFL).toInt()),
                timestamp
            )

            // Statuses queued while this call was pending are merged into one and folded into
            // finalStatus.
            val pending = getVelocity(animator.velocityHistory)
            if (pending != null) {
                val pendingTimestamp = pending.timeMillis
                val pendingVelocity = pending.delta
                (animationState.horizontal as AxisVelocityTracker).addDataPoint(
                    java.lang.Float.intBitsToFloat((pendingVelocity shr 32).toInt()),
                    pendingTimestamp
                )
                (animationState.vertical as AxisVelocityTracker).addDataPoint(
                    java.lang.Float.intBitsToFloat((pendingVelocity and 0xFFFFFFFFL).toInt()),
                    pendingTimestamp
                )
                finalStatus.value = (finalStatus.value as AnimationStatus).merge(pending)
            }

            val initialState = FloatHolder()
            initialState.value = logic.adjustForDirection(logic.toFloat((finalStatus.value as AnimationStatus).delta))

            // Nothing to animate when the merged delta is zero.
            if (UiHelpers.isZero(initialState.value)) {
                return
            }

            val animationStatus = ValueHolder<AnimatedValue>()
            animationStatus.value = SharedFunctions.newAnimationState(0.0f, 30)

            // The settle loop is given the shared holders, the threshold and the speed limit, and
            // runs inside runScrolling.
            animator.runScrolling(
                ScrollLoopLambda(initialState, animationStatus, finalStatus, stepThreshold, animator, speedLimit, logic, null)
            )

            // Tracked velocity is preferred; the fallback below applies only when it packs to 0.
            var targetPacked = Packing.packVelocity(
                (animationState.horizontal as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE),
                (animationState.vertical as AxisVelocityTracker).calculateVelocity(Float.MAX_VALUE)
            )

            if (targetPacked == 0L) {
                // Fallback: remaining offset / 100, capped at speedLimit, signed and scaled by
                // 1000. Example: offset 250 with limit 5 gives 2.5 * 1000 = 2500.
                val rawVelocity = Math.min(Math.abs(initialState.value) / 100.0f, speedLimit)
                val adjustedVelocity = logic.reverseIfNeeded(Math.signum(initialState.value)) * rawVelocity * 1000.0f

                targetPacked = if (adjustedVelocity == 0.0f) {
                    0L
                } else if (logic.orientation == ScrollAxis.Horizontal) {
                    Packing.packVelocity(adjustedVelocity, 0.0f)
                } else {
                    Packing.packVelocity(0.0f, adjustedVelocity)
                }
            }

            val onFlingEnd = animator.onFlingEnd
            onFlingEnd(FlingVelocity(targetPacked))
        }

        @JvmStatic
        suspend fun awaitSettle(
            animator: SpringAnimator,
            pendingDelta: ValueHolder<AnimationStatus>,
            offset: FloatHolder,
            logic: ScrollLogic,
            animationState: ValueHolder<AnimatedValue>,
            timeoutMillis: Long
        ): Boolean {
            // A negative timeout means no waiting at all.
            if (timeoutMillis < 0L) {
                return false
            }
            // Waits for the next queued status; a timeout yields null and ends the settle.
            val newVelocity = Timeouts.withTimeoutOrNull(
                timeoutMillis,
                TaskLambda(animator, null, 8)
            ) as AnimationStatus?
                ?: return false

            // Keeps the earlier status's applyImmediately flag while taking the new delta and
            // time.
            val applyImmediately = (pendingDelta.value as AnimationStatus).applyImmediately
            val nextVelocity = newVelocity.delta
            val timestamp = newVelocity.timeMillis
            pendingDelta.value = AnimationStatus(nextVelocity, timestamp, applyImmediately)

            offset.value = logic.normalizeDelta(logic.toFloat(nextVelocity))

            // The animation state restarts for the new target.
            animationState.value = SharedFunctions.newAnimationState(0.0f, 30)

            val buffer = animator.buffer
            (buffer.horizontal as AxisVelocityTracker).addDataPoint(
                java.lang.Float.intBitsToFloat((nextVelocity shr 32).toInt()),
                timestamp
            )
            (buffer.vertical as AxisVelocityTracker).addDataPoint(
                java.lang.Float.intBitsToFloat((nextVelocity and 0xFFFFFFFFL).toInt()),
                timestamp
            )

            // true tells the loop to continue with the new offset.
            return !UiHelpers.isZero(offset.value)
        }

        @JvmStatic
        fun getVelocity(channel: EventChannel): AnimationStatus? {
            var accumulator: AnimationStatus? = null
            // Merges each entry the iterator yields, in order; returns null if it yields none.
            val flow = SequenceSupport.iterator(SequenceLambda(ReceiveLambda(channel, 0), null, 2))
            while (flow.hasNext()) {
                val entry = flow.next() as AnimationStatus
                accumulator = if (accumulator == null) entry else accumulator.merge(entry)
            }
            return accumulator
        }
    }
}
