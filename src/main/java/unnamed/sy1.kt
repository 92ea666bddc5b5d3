package unnamed

import kotlinx.coroutines.isActive

object sy1 {
    /** Whether the scope is still active. */
    @JvmStatic
    fun y(scope: vt): Boolean = scope.isActive
}
