package unnamed

import android.graphics.drawable.Icon
import androidx.compose.runtime.Composer

/** Recomposes LayoutPolicies.drawIcon; index tells the exit (0: no drawable, 1: drawn or skipped). */
class IconRecomposeLambda(
    @JvmField val receiver: LayoutPolicies,
    @JvmField val icon: Icon,
    @JvmField val changedFlags: Int,
    @JvmField val index: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        receiver.drawIcon(icon, composer, changedFlags or 1)
    }
}
