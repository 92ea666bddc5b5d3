package unnamed

/** VpnTaskCoroutine's name for CoroutineBlock body 18 (a load under a job that ends either way). */
typealias SignalAction = CoroutineBlock
