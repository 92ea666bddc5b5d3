package unnamed

/** The marker a suspending call returns when it did suspend. */
object wt {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
