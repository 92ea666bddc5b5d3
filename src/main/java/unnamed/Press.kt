package unnamed

/** A press. */
class Press
