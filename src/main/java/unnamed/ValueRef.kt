package unnamed

/** The untyped mutable cell, like kotlin.jvm.internal.Ref.ObjectRef: a ValueHolder of anything. */
typealias ValueRef = ValueHolder<Any?>

/** The same cell under the name that LayoutPolicies uses. */
typealias ObjectHolder = ValueRef
