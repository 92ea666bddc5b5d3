package unnamed

/** The latest element handed on from an element source. */
class LatestElement : ObservableState(null)
