package unnamed

/** The latest value of a collected flow. */
class LatestValue : ObservableState(null)
