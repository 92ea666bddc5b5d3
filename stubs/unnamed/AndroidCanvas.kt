// Stand-in for the Android build of compose ui-graphics: its AndroidCanvas, which wraps an
// android.graphics.Canvas, and Canvas.nativeCanvas, which gives it back. The desktop build served
// here has neither (its canvas is Skia's). Transforms and rectangle clips go to the Android canvas;
// drawing with a compose Paint or Path, which are Skia's here, is refused.
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.Vertices
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** The Android canvas that a compose canvas draws into. */
val Canvas.nativeCanvas: android.graphics.Canvas
    get() = (this as AndroidCanvas).internalCanvas

class AndroidCanvas(@JvmField val internalCanvas: android.graphics.Canvas) : Canvas {
    override fun save() { internalCanvas.save() }
    override fun restore() = internalCanvas.restore()
    override fun translate(dx: Float, dy: Float) = internalCanvas.translate(dx, dy)
    override fun scale(sx: Float, sy: Float) = internalCanvas.scale(sx, sy)
    override fun rotate(degrees: Float) = internalCanvas.rotate(degrees)
    override fun skew(sx: Float, sy: Float) = internalCanvas.skew(sx, sy)
    override fun enableZ() = internalCanvas.enableZ()
    override fun disableZ() = internalCanvas.disableZ()

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: ClipOp) {
        if (clipOp == ClipOp.Intersect) internalCanvas.clipRect(left, top, right, bottom)
        else internalCanvas.clipOutRect(left, top, right, bottom)
    }

    /**
     * concat and saveLayer throw here, while Compose's Android canvas applies the matrix and saves
     * a layer.
     */
    override fun concat(matrix: androidx.compose.ui.graphics.Matrix) = noSkia()
    override fun saveLayer(bounds: Rect, paint: Paint) = noSkia()
    override fun clipPath(path: Path, clipOp: ClipOp) = noSkia()
    override fun drawLine(p1: Offset, p2: Offset, paint: Paint) = noSkia()
    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) = noSkia()
    override fun drawRoundRect(l: Float, t: Float, r: Float, b: Float, rx: Float, ry: Float, paint: Paint) = noSkia()
    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) = noSkia()
    override fun drawCircle(center: Offset, radius: Float, paint: Paint) = noSkia()
    override fun drawArc(l: Float, t: Float, r: Float, b: Float, start: Float, sweep: Float, useCenter: Boolean, paint: Paint) = noSkia()
    override fun drawPath(path: Path, paint: Paint) = noSkia()
    override fun drawImage(image: ImageBitmap, topLeftOffset: Offset, paint: Paint) = noSkia()
    override fun drawImageRect(image: ImageBitmap, srcOffset: IntOffset, srcSize: IntSize, dstOffset: IntOffset, dstSize: IntSize, paint: Paint) = noSkia()
    override fun drawPoints(pointMode: PointMode, points: List<Offset>, paint: Paint) = noSkia()
    override fun drawRawPoints(pointMode: PointMode, points: FloatArray, paint: Paint) = noSkia()
    override fun drawVertices(vertices: Vertices, blendMode: androidx.compose.ui.graphics.BlendMode, paint: Paint) = noSkia()

    private fun noSkia(): Nothing = throw UnsupportedOperationException("needs a Skia canvas, not an Android one")
}
