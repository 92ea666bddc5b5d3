package unnamed

/**
 * A mutable cell of one type, like kotlin.jvm.internal.Ref.ObjectRef; empty (null) unless given a
 * value.
 */
@Suppress("UNCHECKED_CAST")
class ValueHolder<T>(@JvmField var value: T = null as T)
