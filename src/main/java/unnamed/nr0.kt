package unnamed

/** The latest value of a collected flow. */
class nr0 : f01(null)
