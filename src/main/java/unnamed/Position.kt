package unnamed

import androidx.compose.ui.geometry.Offset

/** A pointer position (or a move between two), as handlers receive it. */
data class Position(val offset: Offset)
