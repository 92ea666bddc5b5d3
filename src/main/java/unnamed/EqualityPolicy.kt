package unnamed

/** Decides whether two values of a state count as the same. */
interface EqualityPolicy {
    /**
     * Either value may be null.
     */
    fun areEqual(o1: Any?, o2: Any?): Boolean
}
