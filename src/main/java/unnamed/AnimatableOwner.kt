package unnamed

/** Holds the animatable that flowCollectionOwnerCoroutine animates. */
class AnimatableOwner(val animatable: Any)
