package unnamed

/** Scrolls its target scope by the request's amount. */
class ScrollByRequest(private val request: ScrollRequest, private val index: Int) : SuspendFunction2 {
    /**
     * Returns the consumed delta, which for ScrollPosition is always the full amount.
     */
    override fun invoke(value: Any?, completion: Any?): Any? = (value as ScrollPosition).dispatchRawDelta(request.amount)
}
