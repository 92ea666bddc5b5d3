package unnamed

import kotlinx.coroutines.CancellationException

/** The errors the compiled bodies throw. */
object z2 {
    /** A state the code cannot be in, such as a resume before invoke. */
    @JvmStatic
    fun h(message: String): Nothing = throw IllegalStateException(message)

    /** A call that never returns normally did return. */
    @JvmStatic
    fun k(): Nothing = throw IllegalStateException("a call that never returns did return")

    /** Infinite animations are not allowed in this context. */
    @JvmStatic
    fun d(): Nothing = throw CancellationException("infinite animations are disabled")
}
