package unnamed

object MathUtil {
    /** The size of a collection, or 10 as a first guess for any other iterable. */
    @JvmStatic
    fun collectionSize(items: Iterable<*>): Int = if (items is Collection<*>) items.size else 10
}
