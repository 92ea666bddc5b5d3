package unnamed

import kotlinx.coroutines.CoroutineScope

/** An owner's block: what it runs in the scope that it is given. */
interface TaskOwner : suspend (CoroutineScope) -> Any?
