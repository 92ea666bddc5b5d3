/*
 * Wraps a SuspendTask as a suspend lambda over LaunchScope; it calls owner.execute() for every
 * variant and ignores the scope.
 */
package unnamed

class ScopeBlock(
    val owner: SuspendTask,
    val variant: Int
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        when (variant) {
            0 -> owner.execute()
            else -> owner.execute()
        }
    }
}
