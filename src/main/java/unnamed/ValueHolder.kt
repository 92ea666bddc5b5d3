package unnamed

/** A mutable cell of one type, like kotlin.jvm.internal.Ref.ObjectRef; empty (null) until set. */
class ValueHolder<T> {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var value: T = null as T
}
