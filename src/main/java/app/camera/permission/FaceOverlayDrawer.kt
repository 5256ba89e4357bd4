/*
 * Draws the content, then a guide oval with shading around it, and decides whether every detected
 * face lies inside that oval. The oval is sized from the canvas and centred, and the shading and
 * outline are drawn only while the recording has not started. Each face box is mapped from image
 * pixels to canvas pixels with a centre-crop scale and a horizontal mirror. It is then tested
 * against the oval's bounding rectangle. The outcome is written to hasFacesState on every draw.
 */
package app.camera.permission

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toAndroidRectF
import app.util.ComposeState
import app.util.MutableState2

private class FaceOverlayDrawer(
    private val drawConfig: RecordingState.Recording,
    private val strokeWidth: Float,
    private val facesState: MutableState2<FaceDetectionResult?>,
    private val hasFacesState: MutableState2<Boolean>,
    private val alwaysVisible: Boolean,
    private val previewBounds: ComposeState<Color>,
    private val cropBounds: ComposeState<Color>
) :
    (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        val canvasWidth: Float = drawScope.size.minDimension
        val ovalRatio: Float = 0.75f
        val baseOvalWidth: Float = canvasWidth * ovalRatio
        val baseOvalHeight: Float = drawScope.size.maxDimension * ovalRatio
        val scaledOvalWidth: Float = baseOvalWidth * 1.4f
        // The oval keeps a 1:1.4 ratio and is capped by the larger canvas side.
        val ovalSize: Float = if (scaledOvalWidth > baseOvalHeight) baseOvalHeight else scaledOvalWidth
        val ovalWidth: Float = ovalSize / 1.4f
        val ovalTopLeft: Offset = Offset(drawScope.center.x - ovalWidth / 2f, drawScope.center.y - ovalSize / 2f)
        val ovalSize2: Size = Size(ovalWidth, ovalSize)
        val ovalBounds: androidx.compose.ui.geometry.Rect = androidx.compose.ui.geometry.Rect(ovalTopLeft, ovalSize2)
        if (!drawConfig.started) {
            val clippingPath: Path = Path()
            clippingPath.addOval(ovalBounds, Path.Direction.CounterClockwise)
            // Fills everything outside the oval.
            drawScope.clipPath(clippingPath, ClipOp.Difference) {
                drawRect(SolidColor(previewBounds.value))
            }
            drawScope.drawOval(
                brush = SolidColor(cropBounds.value),
                topLeft = ovalTopLeft,
                size = ovalSize2,
                style = Stroke(width = strokeWidth)
            )
        }
        val currentResult: FaceDetectionResult? = facesState.value
        val allFacesInside: Boolean = currentResult?.faces?.all { face ->
            val bounds: Rect = face.boundingBox
            val canvasSize: Size = Size(drawScope.size.width, drawScope.size.height)
            val imageSize: Size = Size(currentResult.imageWidth.toFloat(), currentResult.imageHeight.toFloat())
            val canvasRatio: Float = canvasSize.width / canvasSize.height
            val imageRatio: Float = imageSize.width / imageSize.height
            var offsetX: Float = 0f
            val offsetY: Float
            val scale: Float
            // Example: a 1080x1920 canvas and a 480x640 image give ratios 0.5625 and 0.75. The
            // else branch then scales by 3 and shifts left by (1440 - 1080) / 2 = 180, cropping
            // both sides of the image equally.
            if (canvasRatio > imageRatio) {
                scale = canvasSize.width / imageSize.width
                offsetY = (canvasSize.width / imageRatio - canvasSize.height) / 2
            } else {
                scale = canvasSize.height / imageSize.height
                offsetX = (canvasSize.height * imageRatio - canvasSize.width) / 2
                offsetY = 0f
            }
            // Maps the face bounds from image to canvas coordinates, mirrored horizontally.
            val matrix: Matrix = Matrix()
            matrix.reset()
            matrix.setScale(scale, scale)
            matrix.postTranslate(-offsetX, -offsetY)
            // Mirroring is applied last, around the canvas centre, so it acts on canvas
            // coordinates after the scale and crop offset.
            matrix.postScale(-1.0f, 1.0f, canvasSize.width / 2.0f, canvasSize.height / 2.0f)
            val transformedRect: RectF = RectF(bounds)
            matrix.mapRect(transformedRect)
            ovalBounds.toAndroidRectF().contains(transformedRect)
        } ?: true
        val latestResult: FaceDetectionResult? = facesState.value
        // alwaysVisible forces the flag true regardless of detection.
        hasFacesState.value =
            (latestResult != null && latestResult.faces.isNotEmpty() && allFacesInside) || alwaysVisible
    }
}
