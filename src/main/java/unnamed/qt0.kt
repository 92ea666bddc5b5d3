package unnamed

/** Whether any press is still held. */
class qt0 : f01(false)
