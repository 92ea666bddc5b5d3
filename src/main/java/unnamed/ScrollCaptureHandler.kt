package unnamed

import android.graphics.Canvas
import android.view.ScrollCaptureSession
import androidx.compose.ui.unit.IntRect

/** Draws a scrollable node's content, laid out in [bounds], into scroll-capture sessions. */
class ScrollCaptureHandler(@JvmField val bounds: IntRect, @JvmField val drawContent: (Canvas) -> Unit) {
    companion object {
        /** Draws the part of [area] that the content covers into the session; returns that part. */
        @JvmStatic
        fun captureImage(handler: ScrollCaptureHandler, session: ScrollCaptureSession, area: IntRect): IntRect {
            // Only the overlap is drawn; an area outside the content bounds returns IntRect.Zero
            // and locks no canvas.
            val captured = area.intersect(handler.bounds)
            if (captured.isEmpty) return IntRect.Zero
            val canvas = session.surface.lockCanvas(null)
            try {
                // Moves the captured corner to the canvas origin: a capture from top 100 draws
                // content row 100 at surface row 0.
                canvas.translate(-captured.left.toFloat(), -captured.top.toFloat())
                handler.drawContent(canvas)
            } finally {
                // Done in finally, so the canvas is posted even when drawing throws.
                session.surface.unlockCanvasAndPost(canvas)
            }
            return captured
        }
    }
}
