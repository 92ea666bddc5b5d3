/*
 * Suspend helpers that animate an owner's float value with a given spec, and that feed a frame
 * subscriber once per frame until the task scope stops being active.
 */
package unnamed

internal suspend fun flowCollectionOwnerCoroutine(
    owner: AnimatableOwner,
    amount: Float,
    collector: MotionSpec
) {
    (owner.animatable as ValueAnimatable<Float>).animateTo(amount, collector)
}

internal suspend fun TaskScope.flowCollectionCoroutine(
    source: FrameSubscriber
) {
    // The scale is read from the context once and reused for every frame callback.
    var velocity = AnimationRunner.contextScale(coroutineContext)
    while (ScopeUtils.isActive(this)) {
        val frameCallback = FrameSubscriberCallback(source, velocity)
        CoreUtils.frameClock(kotlin.coroutines.coroutineContext).withFrame(frameCallback)
    }
}
