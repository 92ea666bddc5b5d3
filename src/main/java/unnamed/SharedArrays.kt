package unnamed

object SharedArrays {
    @JvmField
    val emptyLongs = LongArray(0)
}
