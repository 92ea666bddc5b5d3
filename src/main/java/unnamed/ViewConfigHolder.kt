package unnamed

/** Holds the platform ViewConfiguration that gives the wheel scroll factors. */
class ViewConfigHolder(val viewConfiguration: Any)
