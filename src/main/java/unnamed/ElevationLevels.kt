package unnamed

import androidx.compose.ui.unit.Dp

/** A length in dp. */
typealias DpLength = Dp

/** The elevation levels of a component; `level` is the hovered elevation. */
class ElevationLevels(val level: DpLength)
