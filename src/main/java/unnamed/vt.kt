package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A coroutine scope. */
typealias vt = CoroutineScope

/** The scope's context. */
fun CoroutineScope.f(): CoroutineContext = coroutineContext
