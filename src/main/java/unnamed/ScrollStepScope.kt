package unnamed

/** The scope that the settle loop scrolls in. */
typealias SettleScope = ScrollStepScope

/** The scope of one running scroll, bound to its logic. */
class ScrollStepScope(val logic: ScrollLogic)
