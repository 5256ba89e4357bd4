/*
 * Stateless helpers in which each method forwards its arguments unchanged to the
 * android.graphics.Canvas overload of the same shape, with no checks or extra state.
 */
package app.render

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.text.MeasuredText

object CanvasDrawer {
    fun drawColorWithMode(canvas: Canvas, color: Int, mode: BlendMode) {
        canvas.drawColor(color, mode)
    }

    /**
     * A Long color is a packed ColorLong that carries its own color space, unlike the Int sRGB
     * ARGB overload.
     */
    fun drawColorLong(canvas: Canvas, color: Long) {
        canvas.drawColor(color)
    }

    fun drawColorLongWithMode(canvas: Canvas, color: Long, mode: BlendMode) {
        canvas.drawColor(color, mode)
    }

    fun drawDoubleRoundRectRadii(
        canvas: Canvas,
        outer: RectF,
        outerRx: Float,
        outerRy: Float,
        inner: RectF,
        innerRx: Float,
        innerRy: Float,
        paint: Paint
    ) {
        canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint)
    }

    /**
     * Each radii array holds 8 values, an x/y radius pair for each corner, starting at top-left
     * and going clockwise.
     */
    fun drawDoubleRoundRectArrays(
        canvas: Canvas,
        outer: RectF,
        outerRadii: FloatArray,
        inner: RectF,
        innerRadii: FloatArray,
        paint: Paint
    ) {
        canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)
    }

    /**
     * Z support is off by default, and enableZ turns on Z reordering and shadows for render nodes
     * drawn until disableZ.
     */
    fun disableZ(canvas: Canvas) {
        canvas.disableZ()
    }

    fun enableZ(canvas: Canvas) {
        canvas.enableZ()
    }

    /**
     * Only a hardware-accelerated canvas supports this, and a software canvas throws.
     */
    fun drawRenderNode(canvas: Canvas, node: RenderNode) {
        canvas.drawRenderNode(node)
    }

    fun drawTextRun(
        canvas: Canvas,
        text: MeasuredText,
        start: Int,
        end: Int,
        contextStart: Int,
        contextEnd: Int,
        x: Float,
        y: Float,
        isRtl: Boolean,
        paint: Paint
    ) {
        // start..end is the drawn range, while contextStart..contextEnd is the wider range used
        // for shaping and must contain it.
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint)
    }
}
