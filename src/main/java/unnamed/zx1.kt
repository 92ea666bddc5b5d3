package unnamed

import android.view.View

/** The composition context that a view's tag holds. */
object zx1 {
    @JvmStatic
    fun a(view: View): Any? = view.getTag(2131034155)
}
