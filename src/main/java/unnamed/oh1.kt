package unnamed

/** The latest value of a collected flow. */
class oh1 : f01(null)
