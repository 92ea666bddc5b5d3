package unnamed

/** Reads the owner's current value; `index` is the merged-lambda body and only 3 is written. */
class ReadLambda(private val owner: ValueHolderState, private val index: Int) : () -> Any? {
    /**
     * Reads on each call, so it returns the latest value, not the one present at creation.
     */
    override fun invoke(): Any? = owner.value
}
