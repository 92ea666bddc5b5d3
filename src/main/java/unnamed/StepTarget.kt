package unnamed

/** Holds the target that steps scroll. */
class StepTarget(@JvmField val target: ScrollPosition)
