/*
 * Turns text into a QR ImageVector: ZXing encodes it into a matrix of modules using the style's
 * error correction and quiet zone, and each dark module becomes one closed unit square in a single
 * black path.
 */
package qrcode

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import qrstyle.QrStyle

/** Draws a QR code as a vector: one filled square per dark module (encoding by ZXing). */
object QrCodeVectors {
    fun create(content: String, style: QrStyle): ImageVector {
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to style.errorCorrection, EncodeHintType.MARGIN to style.margin)
        // A requested size of 0 by 0 makes ZXing return its smallest matrix, one cell per module
        // with the margin included.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints)
        val path = PathBuilder()
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix.get(x, y)) path.moveTo(x.toFloat(), y.toFloat()).horizontalLineToRelative(1f).verticalLineToRelative(1f).horizontalLineToRelative(-1f).close()
        }
        // Viewport and dp size both equal the module count, so a module is one unit and 1dp; a
        // 21-module code with margin 1 is 23 by 23.
        return ImageVector.Builder("qr", matrix.width.dp, matrix.height.dp, matrix.width.toFloat(), matrix.height.toFloat())
            .addPath(path.nodes, fill = SolidColor(Color.Black)).build()
    }
}
