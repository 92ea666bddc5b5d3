package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Runs animations frame by frame on the context's frame clock. */
object AnimationRunner {
    /** The context's motion duration scale, 1 when it has none. */
    @JvmStatic
    fun contextScale(context: CoroutineContext): Float = context[MotionDurationScale]?.scaleFactor ?: 1f

    /**
     * Plays [motion] into [state], one value a frame, until it finishes or [block] returns true.
     * An unspecified [startTimeNanos] starts the play time at the first frame.
     */
    @JvmStatic
    suspend fun animate(
        state: AnimatedValue,
        motion: TargetMotion,
        startTimeNanos: Long,
        block: (AnimatedValue) -> Boolean
    ) {
        val clock = CoreUtils.frameClock(coroutineContext)
        // Read once, so a scale change during the animation does not apply to it.
        val scale = contextScale(coroutineContext)
        var start = startTimeNanos
        state.isRunning = true
        try {
            var done = false
            while (!done) {
                done = clock.withFrameNanos { now ->
                    if (start == AnimationConstants.UnspecifiedTime) start = now
                    // Scale 0 jumps to the end on the first frame. Otherwise time is divided by
                    // the scale: 100 ms passed at scale 2 plays 50 ms.
                    val playTime = if (scale == 0f) motion.durationNanos else ((now - start) / scale).toLong()
                    state.valueState.value = motion.getValueFromNanos(playTime)
                    state.velocityVector = motion.getVelocityVectorFromNanos(playTime)
                    state.lastFrameTimeNanos = now
                    val finished = motion.isFinishedFromNanos(playTime)
                    if (finished) state.finishedTimeNanos = now
                    // block runs on every frame, the last one too; either it or the end of the
                    // motion ends the loop.
                    block(state) || finished
                }
            }
        } finally {
            // Reset on cancellation and on failure too, not only when the motion ends.
            state.isRunning = false
        }
    }
}
