package unnamed

/** The latest value of a collected flow. */
class c01 : f01(null)
