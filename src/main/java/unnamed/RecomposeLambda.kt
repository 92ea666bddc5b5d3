package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composer

/** Recomposes a restart group: LayoutPolicies.drawDrawable with the captured drawable. */
class RecomposeLambda(
    @JvmField val changedFlags: Int,
    @JvmField val index: Int,
    @JvmField val receiver: Any?,
    @JvmField val captured: Any?
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is ignored; bit 1 is or-ed into the captured flags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (receiver as LayoutPolicies).drawDrawable(captured as Drawable, composer, changedFlags or 1)
    }
}
