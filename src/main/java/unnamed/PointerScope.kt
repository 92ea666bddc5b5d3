package unnamed

/** The handler scope that gesture steps wait for pointer events in. */
typealias PointerScope = LayoutScope
