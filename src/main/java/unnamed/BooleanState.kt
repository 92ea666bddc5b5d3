package unnamed

/** A mutable boolean cell, like kotlin.jvm.internal.Ref.BooleanRef. */
class BooleanState {
    /**
     * Starts false.
     */
    @JvmField
    var value: Boolean = false
}
