/*
 * Downloads and decodes a bitmap from a URL, giving null on any exception.
 */
package app.messaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.URL

class BitmapDownloader(val url: URL) {
    suspend fun download(): Bitmap? = try {
        url.openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }
}
