package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope that gesture and press tasks are launched in (MultiStepCoroutine, ScopeBlock). */
typealias LaunchScope = CoroutineScope
