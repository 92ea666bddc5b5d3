package unnamed

/** A press. */
class gb0
