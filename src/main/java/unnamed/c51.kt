package unnamed

/** The latest value of a collected flow. */
class c51 : f01(null)
