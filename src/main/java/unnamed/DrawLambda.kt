package unnamed

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas

/** The program's draw block: draws a Drawable over the whole draw area. */
class DrawLambda(@JvmField val index: Int, @JvmField val captured: Any?) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val draw = scope as DrawScope
        val drawable = captured as Drawable
        // Bounds are set on every draw, so the drawable follows size changes. Sizes are truncated
        // to whole px.
        drawable.setBounds(0, 0, draw.size.width.toInt(), draw.size.height.toInt())
        // The drawable needs the platform canvas, not the compose one.
        draw.drawIntoCanvas { drawable.draw(it.nativeCanvas) }
    }
}
