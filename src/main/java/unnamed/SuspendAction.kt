package unnamed

/** SuspendTask's name for CoroutineBlock bodies 19 and 20 (a block run with a classifier or a scope). */
typealias SuspendAction = CoroutineBlock
