package unnamed

import android.view.View

/** The composition context that a view's tag holds. */
object CompositionTag {
    /**
     * Null when the view has no tag under this id.
     */
    @JvmStatic
    fun of(view: View): Any? = view.getTag(2131034155)
}
