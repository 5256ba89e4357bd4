/*
 * Downloads a map image, re-encodes it as JPEG at quality 100 and stores it in the cache directory
 * as map_ followed by the id.
 */
package app.report4

import logging.Logger2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.common.hash.HashCode as Buffer
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path

class DownloadMapImageJob(private val cache: StaticMapFetcher, private val mapId: Buffer, private val url: URL) {
    suspend fun downloadMapImage(): Path? {
        val filename = "map_${mapId}.jpg"
        val newFile = cache.httpClient.resolveFile(filename)
        val javaFile = cache.requestFactory.cacheDirPath(newFile)
        Files.createDirectories(javaFile.parent)
        try {
            val bitmap = url.openConnection().getInputStream().use { input -> BitmapFactory.decodeStream(input) }
            Files.newOutputStream(javaFile).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
        } catch (e: Exception) {
            // On any failure the partly written file is deleted so no truncated image stays in the
            // cache, and null is returned.
            Files.deleteIfExists(javaFile)
            Logger2.errorTag(Logger2.tag(), e)
            return null
        }
        // Returns the path from resolveFile, not the cache-directory path written above.
        return newFile
    }
}
