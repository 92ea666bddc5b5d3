package unnamed

/**
 * The owner of the wheel-event loop (CoroutineBlock body 16) is the wheel animator: g is its queue
 * of events, h the loop's job, c its density, a the logic it scrolls.
 */
typealias as0 = SpringAnimator

var as0.h: RunningJob?
    get() = currentAnimation
    set(value) {
        currentAnimation = value
    }

val as0.g: EventChannel
    get() = velocityHistory

val as0.c: DensityConverter
    get() = density

val as0.a: ScrollLogic
    get() = spec

/** dp to px. */
fun DensityConverter.z(dp: Float): Float = toPx(dp)

/** Scrolls target by one received event: runFling with its animation threshold and speed. */
fun SpringAnimator.Companion.c(owner: as0, target: ScrollLogic, event: wr0, threshold: Float, speed: Float, completion: `is`): Any? =
    startIn(completion) { SpringAnimator.runFling(owner, target, event, threshold, speed) }
