package unnamed

object UiHelpers {
    @JvmStatic
    fun isZero(value: Float): Boolean = value == 0f
}
