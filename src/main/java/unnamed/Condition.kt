package unnamed

/** A condition, checked with holds(). */
class Condition(private val condition: () -> Boolean) {
    /**
     * The lambda runs again on every call. Nothing is cached.
     */
    fun holds(): Boolean = condition()
}
