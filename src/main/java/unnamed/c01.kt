package unnamed

/** The latest value of a collected flow, under the name CoroutineBlock gives it here. */
typealias c01 = c51
