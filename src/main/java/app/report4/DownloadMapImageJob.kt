package app.report4

import Ed.b_2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import maps.Buffer
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path

class DownloadMapImageJob(private val cache: StaticMapFetcher, private val mapId: Buffer, private val url: URL) {
    suspend fun downloadMapImage(): Path? {
        // The name depends only on mapId, so a repeat download overwrites the earlier image.
        val filename = "map_${mapId}.jpg"
        val newFile = cache.httpClient.resolve(filename)
        val javaFile = cache.requestFactory.toFile(newFile)
        // Parent directories must exist, because newOutputStream does not create them.
        Files.createDirectories(javaFile.parent)
        // On any failure the partial file is deleted and null is returned.
        try {
            val bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream())
            Files.newOutputStream(javaFile).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
        } catch (e: Exception) {
            Files.deleteIfExists(javaFile)
            b_2.b_3.f(b_2.a, e)
            return null
        }
        return newFile
    }
}
