package unnamed

/** An owner's block: what it runs in the scope that it is given (CoroutineBlock body 20 calls it). */
interface TaskOwner : SuspendFunction2
