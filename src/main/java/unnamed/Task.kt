package unnamed

/** A unit of work. */
fun interface Task {
    suspend fun run()
}
