/*
 * Draws one page's decorations with PDFBox on top of its existing content. It draws an image
 * fitted into maxWidth by maxHeight, the image name at 70% opacity on the left, an optional
 * centered label, a page label built from index + 1 and count on the right, and a divider line at
 * pageHeight. Pages rotated 90 or 270 degrees use swapped media box sides and text turned a
 * quarter turn.
 */
package app.report3

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState
import com.tom_roush.pdfbox.util.Matrix
import kotlinx.coroutines.CoroutineScope
import kotlin.io.use

internal class TextLabelDrawer(
    private val formatter: (Int, Int) -> String,
    private val index: Int,
    private val count: Int,
    private val page: PDPage,
    private val font: PDFont,
    private val fontSize: Float,
    private val pageHeight: Float,
    private val margin: Float,
    private val label: String?,
    private val document: PDDocument,
    private val image: PDImageXObject,
    private val maxWidth: Float,
    private val maxHeight: Float,
    private val padding: Float,
    private val imageName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        val label = this.label
        // The formatter gets a 1-based page number, so index 0 of 5 is formatted as (1, 5).
        val pageLabel = formatter.invoke(index + 1, count)
        val rect = page.mediaBox

        // PDFBox widths are in thousandths of the font size: a width of 2000 at size 10 gives 20
        // points.
        val labelWidth = font.getStringWidth(pageLabel) * fontSize / 1000f
        val labelHeight = font.fontDescriptor.fontBoundingBox.height * fontSize / 1000f
        // pageHeight is the divider's y, not the media box height, so the text sits one font
        // bounding-box height below the divider.
        val baseline = pageHeight - labelHeight

        // Only quarter turns count as rotated, and a 180 degree page uses the unrotated layout.
        val isRotated = page.rotation.let { it == 90 || it == 270 }
        val pageWidth = if (isRotated) rect.height else rect.width
        val pageListHeight = if (isRotated) rect.width else rect.height

        val labelXRight = if (isRotated) {
            pageListHeight - baseline
        } else {
            // Right-aligned inside the margin: page width 595, label width 40 and margin 20 give x
            // = 535.
            pageWidth - labelWidth - margin
        }

        val labelYRight = if (isRotated) margin else baseline
        val labelXLeft = if (isRotated) baseline else margin
        val labelYLeft = if (isRotated) margin else baseline

        // Centering uses the label's own width. On a 595-wide page a 100-point label starts at
        // 247.5, and a null label is measured as empty.
        val labelXCenter = if (isRotated) pageListHeight / 2f - font.getStringWidth(label.orEmpty()) * fontSize / 1000f / 2f
        else pageWidth / 2f - font.getStringWidth(label.orEmpty()) * fontSize / 1000f / 2f

        val labelYCenter = if (isRotated) margin else baseline

        PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true).use { with(it) {
            saveGraphicsState()
            setNonStrokingColor(226f / 255f, 232f / 255f, 238f / 255f)
            var width: Float = maxWidth
            var height: Float = maxHeight
            val aspectRatio = image.width.toFloat() / image.height
            // Fits the image inside the box by aspect ratio. With a 200x100 box and a 400x100
            // image (ratio 4), 2 < 4, so the height shrinks to 200 / 4 = 50 and the width stays
            // 200.
            if (width / height >= aspectRatio) {
                width = height * aspectRatio
            } else {
                height = width / aspectRatio
            }
            // The image's left edge is at the margin, and its top is padding below the top of the
            // page.
            drawImage(image, margin, pageListHeight - height - padding, width, height)
            restoreGraphicsState()
            // Set after the restore, so this text color stays in force for every label drawn
            // below.
            setNonStrokingColor(74f / 255f, 74f / 255f, 78f / 255f)

            // Semi-transparent text on the left
            saveGraphicsState()
            val graphicsState = PDExtendedGraphicsState()
            graphicsState.nonStrokingAlphaConstant = 0.7f
            // Alpha 0.7 applies only until the restore, so the centered and page labels are drawn
            // fully opaque.
            setGraphicsStateParameters(graphicsState)
            beginText()
            setFont(font, fontSize)

            if (isRotated) {
                setTextMatrix(Matrix.getRotateInstance(Math.PI / 2.0, labelXLeft, labelYLeft))
            } else {
                setTextMatrix(Matrix.getTranslateInstance(labelXLeft, labelYLeft))
            }

            showText(imageName)
            endText()
            restoreGraphicsState()

            // Centered label
            if (label != null) {
                beginText()
                setFont(font, fontSize)

                if (isRotated) {
                    setTextMatrix(Matrix.getRotateInstance(Math.PI / 2.0, labelXCenter, labelYCenter))
                } else {
                    setTextMatrix(Matrix.getTranslateInstance(labelXCenter, labelYCenter))
                }

                showText(label)
                endText()
            }

            // Page label
            if (index < count) {
                beginText()
                setFont(font, fontSize)

                if (isRotated) {
                    setTextMatrix(Matrix.getRotateInstance(Math.PI / 2.0, labelXRight, labelYRight))
                } else {
                    setTextMatrix(Matrix.getTranslateInstance(labelXRight, labelYRight))
                }

                showText(pageLabel)
                endText()
            }

            // Draw page divider
            saveGraphicsState()
            setLineWidth(1f)
            // The divider spans the unrotated-layout width between the margins at the pageHeight
            // level.
            moveTo(margin, pageHeight)
            lineTo(pageWidth - margin, pageHeight)
            stroke()
            restoreGraphicsState()
        } }

        return Unit
    }
}
