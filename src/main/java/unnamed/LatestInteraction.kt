package unnamed

/** Publishes the latest value of its source. */
class LatestInteraction : ObservableState(null) {
    @JvmField
    val source = InteractionSource()
}
