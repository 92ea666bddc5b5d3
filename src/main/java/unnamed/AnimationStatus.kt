package unnamed

/** The status that the settle loop reads: the last wheel event. */
typealias ScrollStatus = AnimationStatus

/** One mouse-wheel scroll: a packed delta, its time, and whether to apply it at once. */
class AnimationStatus(val delta: Long, val timeMillis: Long, val applyImmediately: Boolean) {
    /** Read by the settle loop: a status applied at once skips the stepped animation. */
    val isRunning: Boolean
        get() = applyImmediately

    /** This status followed by [other]: the deltas add up, the later time counts. */
    fun merge(other: AnimationStatus) = AnimationStatus(
        PackedOffset.add(delta, other.delta),
        maxOf(timeMillis, other.timeMillis),
        applyImmediately || other.applyImmediately
    )
}
