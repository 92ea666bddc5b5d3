package unnamed

/** The latest value of a collected flow, under the name CoroutineBlock gives it here. */
typealias nr0 = c51
