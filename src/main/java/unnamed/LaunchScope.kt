// PLACEHOLDER for group D
package unnamed

import kotlinx.coroutines.CoroutineScope

interface LaunchScope : CoroutineScope
