package unnamed

import kotlin.coroutines.Continuation

/** Scrolls target by one received event: runFling with its animation threshold and speed. */
fun SpringAnimator.Companion.runFling(owner: SpringAnimator, target: ScrollLogic, event: AnimationStatus, threshold: Float, speed: Float, completion: Continuation<Any?>): Any? =
    startIn(completion) { SpringAnimator.runFling(owner, target, event, threshold, speed) }
