package unnamed

object CollectionUtils {
    /**
     * Throws NoSuchElementException on an empty list. A null first element is returned as null.
     */
    @JvmStatic
    fun first(list: List<Any?>): Any? = list.first()
}
