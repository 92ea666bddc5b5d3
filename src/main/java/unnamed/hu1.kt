package unnamed

object hu1 {
    /** The step's amount in the given direction. */
    @JvmStatic
    fun f(direction: Float, amount: Float): Float = direction * amount
}
