package unnamed

/** A batch of items to dispatch in order. */
class DispatchBatch(val items: List<Any>)
