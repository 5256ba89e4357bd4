/*
 * Downloads an image on the IO dispatcher and, when it decodes, attaches it to the target
 * notification builder together with a keyed title.
 */
package app.messaging

import androidx.core.graphics.drawable.IconCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notification.ImageSpec
import notification.NotificationBuilder
import java.net.URL

class IconLoader(
    val key: String,
    val imageUrl: String,
    val target: NotificationBuilder
) {
    suspend fun load(): NotificationBuilder? {
        val builder = ImageSpec()
        builder.largeIcon = null
        builder.largeIconSet = true
        builder.title = NotificationBuilder.forKey(key)
        builder.titleSet = true

        // A malformed imageUrl throws here, before the download, and is not caught like download
        // failures.
        val url = URL(imageUrl)
        val bitmap = withContext(Dispatchers.IO) {
            BitmapDownloader(url).download()
        }

        // A null bitmap returns null and leaves the target unchanged.
        return bitmap?.let { bmp ->
            builder.picture = IconCompat.createWithBitmap(bmp)
            target.setBitmap(bmp)
            target.attach(builder)
            target
        }
    }
}
