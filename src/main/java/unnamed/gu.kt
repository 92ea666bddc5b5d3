package unnamed

/** A cursor: a says whether it blinks, c is its alpha. */
class gu(@JvmField val a: Boolean) {
    @JvmField
    val c = gc(0f)
}
