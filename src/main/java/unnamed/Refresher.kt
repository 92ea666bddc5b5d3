package unnamed

/** Refreshes what it stands for. */
fun interface Refresher {
    suspend fun run()
}
