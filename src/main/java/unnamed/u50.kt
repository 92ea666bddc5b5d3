package unnamed

/** A condition, checked with a(). */
class u50(private val condition: () -> Boolean) {
    fun a(): Boolean = condition()
}
