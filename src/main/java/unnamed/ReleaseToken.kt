package unnamed

/** Something held for a while and then released. */
fun interface ReleaseToken {
    fun release()
}
