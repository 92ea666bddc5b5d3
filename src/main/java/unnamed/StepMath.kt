package unnamed

object StepMath {
    /** The step's amount in the given direction. */
    @JvmStatic
    fun directed(direction: Float, amount: Float): Float = direction * amount
}
