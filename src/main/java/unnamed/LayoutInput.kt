package unnamed

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

/** The direction that a text is laid out in. */
enum class LayoutInput(@JvmField val textDirection: TextDirectionHeuristic) {
    Ltr(TextDirectionHeuristics.LTR),
    Rtl(TextDirectionHeuristics.RTL),
}
