package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope a registration runs in. */
typealias pd0 = CoroutineScope
