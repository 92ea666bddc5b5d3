package unnamed

import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.flow.StateFlow

/** The recomposer of a window. */
typealias n61 = Recomposer

/** Its state as it changes. */
val Recomposer.u: StateFlow<Recomposer.State> get() = currentState
