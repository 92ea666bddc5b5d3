/*
 * Maps an index from 0 to 6 onto one target action; 1 and 3 both advance, 2 and 5 retreat, 4 and 6
 * finish, and any other index settles.
 */
package unnamed

internal suspend fun multiCallSuspendLambda(target: ActionTarget, index: Int) {
    when (index) {
        0 -> target.settle()
        1 -> target.advance()
        2 -> target.retreat()
        3 -> target.advance()
        4 -> target.finish()
        5 -> target.retreat()
        6 -> target.finish()
        else -> target.settle()
    }
}
