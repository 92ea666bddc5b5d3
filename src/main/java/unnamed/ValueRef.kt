package unnamed

/** A mutable cell that a lambda and its caller share, like kotlin.jvm.internal.Ref.ObjectRef. */
class ValueRef(@JvmField var value: Any? = null)

/** The same cell under the name that LayoutPolicies and SpringAnimator use. */
typealias ObjectHolder = ValueRef
