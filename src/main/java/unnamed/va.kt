package unnamed

/** Publishes the latest value of its source s. */
class va : f01(null) {
    @JvmField
    val s = qs0()
}
