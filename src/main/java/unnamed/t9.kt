package unnamed

/** The latest element handed on from an nk0. */
class t9 : f01(null)
