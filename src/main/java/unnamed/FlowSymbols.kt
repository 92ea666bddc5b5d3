package unnamed

/** Markers of the flow-sharing code. */
object FlowSymbols {
    /** Stands for "no initial value was given". */
    @JvmField
    val NO_VALUE = Any()
}
