package unnamed

import androidx.compose.foundation.MutatePriority

/** The priority of a mutation. */
typealias vt0 = MutatePriority
