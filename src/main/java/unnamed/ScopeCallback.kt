package unnamed

/** Lambda body 10: the nested coroutine scope of the node that it captured. */
class ScopeCallback(val index: Int, val captured: Any?) : () -> TaskScope? {
    /**
     * captured must be a NestedScrollNode; anything else throws ClassCastException.
     */
    override fun invoke(): TaskScope? = (captured as NestedScrollNode).getCoroutineScope()
}
