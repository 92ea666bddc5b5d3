package unnamed

/** The layout direction (Ltr, Rtl). */
typealias LayoutDir = androidx.compose.ui.unit.LayoutDirection
