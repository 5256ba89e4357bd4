package app.keys

import android.graphics.Bitmap
import android.graphics.Color
import app.options.Preferences
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** This text as a QR code, black on white, of the size that [preferences] give. */
fun String.keyFactory(preferences: Preferences): Bitmap {
    val matrix = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, preferences.size, preferences.size)
    val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
        bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    }
    return bitmap
}
