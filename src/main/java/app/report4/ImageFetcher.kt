/*
 * Downloads an image URL, re-encodes it as PNG into a cache file named after the URL's hash, and
 * returns the resolved file, or null on failure.
 */
package app.report4

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import com.google.common.hash.Hashing
import java.net.URL
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteIfExists
import kotlin.io.path.outputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import app.net.result.Outcome
import app.net.result.getOrNull

class ImageFetcher(
    private val storage: PathResolver,
    private val client: DirectoryResolver
) {


    suspend fun downloadImage(imageUrl: String): Path? {
        val url = URL(imageUrl)
        // The SHA-256 of the URL gives a stable name, so the same URL always maps to the same
        // cache file and a later download overwrites it.
        val hash = Hashing.sha256().newHasher().putString(imageUrl, Charsets.UTF_8).hash()

        return withContext(Dispatchers.IO) {
            val target = client.resolveFile("image_$hash.png")
            val path = storage.cacheDirPath(target)
            // Parent directories are created first so the output stream can open.
            path.parent.createDirectories()
            val outcome: Outcome<Path> = runCatching {
                // If the stream cannot be decoded, decodeStream returns null, so compress throws
                // and the failure branch runs.
                val bitmap = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                path.outputStream().use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
                // Returns the resolved file rather than the cache path it was written to.
                target
            }.map { Outcome.Success(it) }
                .getOrElse { Outcome.Failure(it) }
            when (outcome) {
                is Outcome.Success -> Unit
                is Outcome.Failure -> {
                    // The exception is logged and not rethrown, so callers see only null.
                    Logger2.errorTag(Logger2.tag(), outcome.error)
                    // Drop the partially written file
                    path.deleteIfExists()
                }
            }
            outcome.getOrNull()
        }
    }
}
