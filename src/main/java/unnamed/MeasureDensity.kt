package unnamed

/** The density that measuring and arranging happen in. */
typealias MeasureDensity = androidx.compose.ui.unit.Density
