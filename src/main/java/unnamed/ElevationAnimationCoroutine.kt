/*
 * Moves an elevation animatable to a target value, either by snapping or by animating with a spec
 * chosen from the interaction that ended or from the level the value currently sits at.
 */
package unnamed

internal suspend fun elevationAnimationCoroutine(
    animatable: ValueAnimatable<DpLength>,
    targetValue: DpLength,
    animated: Boolean,
    sizeSpec: ElevationLevels,
    endState: InteractionEvent?
) {
    // When the value is already at the target, no snap or animation is started.
    if (animatable.state.value == targetValue) return
    if (!animated) {
        animatable.snapTo(targetValue)
    } else {
        val currentState = animatable.state.value
        val endOpacity = when {
            currentState == DpLength(0f) -> PressInteractionEvent(0L)
            currentState == sizeSpec.level -> HoverInteractionEvent()
            currentState == DpLength(0f) -> FocusInteractionEvent()
            else -> null
        }
        // An ended interaction takes priority and uses the exit spec; otherwise the current value
        // picks the spec, e.g. a value equal to sizeSpec.level gives HoverInteractionEvent and so
        // the hover spec.
        val dispatcher = if (endState != null) {
            when (endState) {
                is PressInteractionEvent, is DragInteractionEvent,
                is HoverInteractionEvent, is FocusInteractionEvent -> ElevationSpecs.exitSpec
                else -> null
            }
        } else {
            when (endOpacity) {
                is PressInteractionEvent, is DragInteractionEvent -> ElevationSpecs.enterSpec
                is HoverInteractionEvent -> ElevationSpecs.hoverSpec
                is FocusInteractionEvent -> ElevationSpecs.enterSpec
                else -> null
            }
        }
        // With no matching spec, the value jumps straight to the target.
        if (dispatcher != null) {
            animatable.animateTo(targetValue, dispatcher)
        } else {
            animatable.snapTo(targetValue)
        }
    }
}
