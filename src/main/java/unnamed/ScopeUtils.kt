package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

object ScopeUtils {
    /**
     * False once the scope's job is cancelled or complete; a scope with no job counts as active.
     */
    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}
