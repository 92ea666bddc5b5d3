package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope that a node's coroutines run in (NestedScrollNode, FlowCollectionCoroutine). */
typealias TaskScope = CoroutineScope
