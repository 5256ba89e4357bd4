/*
 * Builds a waveform image for a local audio file and stores it in the cache. extract resolves the
 * file, reads its duration with MediaMetadataRetriever, then calls extractAmplitudes, which
 * suspends until the draw or error listener resumes it. The bitmap is written as PNG under a name
 * derived from a SHA-256 hash of the file URI. A missing duration, a decoding failure or a write
 * failure makes extract return null, and the latter two are logged.
 */
package app.report4

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.net.result.Outcome
import app.net.result.getOrNull
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import com.google.common.hash.Hashing
import app.net.result.runSuspendCatching
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.text.Charsets
import linc.com.amplituda.Amplituda
import linc.com.amplituda.Compress
import logging.Logger2

class WaveformExtractor(
    private val context: Context,
    private val pathResolver: PathResolver,
    private val cacheStore: DirectoryResolver,
) : ActionCallback {

    private val amplituda: Amplituda = Amplituda(context)

    override suspend fun extract(filePath: String): Path? {

        val audioPath = Paths.get(filePath)

        val input =
            pathResolver.filesDirPath(audioPath)

        val uri = Uri.fromFile(input.toFile())

        // Durée via MediaMetadataRetriever (local)
        val retriever = MediaMetadataRetriever()

        // The finally releases the retriever whether or not reading succeeds; a missing duration
        // ends extraction with null.
        val duration = try {
            retriever.setDataSource(context, uri)

            retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )?.toLong()
        } finally {
            retriever.release()
        } ?: return null


        // Hashing the URI string gives a stable file name, so the same audio file maps to the same
        // cache entry.
        val uriHash =
            Hashing.sha256()
                .newHasher()
                .putString(
                    uri.toString(),
                    Charsets.UTF_8
                ).hash()

        val amplitudesResult = runSuspendCatching(Dispatchers.IO) {
            extractAmplitudes(
                duration, input.toFile()
            )
        }

        if (amplitudesResult is Outcome.Failure) {
            Logger2.errorTag(Logger2.tag(), amplitudesResult.error)
        }

        // Without a bitmap there is nothing to cache, so the result is null.
        val bitmap = amplitudesResult.getOrNull() ?: return null

        return withContext(Dispatchers.IO) {
            val cachePath =
                cacheStore.resolveFile("audiowave_$uriHash.jpg")
            val outPath =
                pathResolver.cacheDirPath(
                    cachePath
                )
            Files.createDirectories(outPath.parent)
            val written = withContext(Dispatchers.IO) {
                val writeResult = runSuspendCatching(Dispatchers.IO) {
                    Files.newOutputStream(outPath).use { out ->
                        bitmap.compress(
                            Bitmap.CompressFormat.PNG,
                            100,
                            out
                        )
                    }
                }

                // A failed write is logged and the extraction returns null.
                if (writeResult is Outcome.Failure) {
                    Logger2.errorTag(Logger2.tag(), writeResult.error)
                }

                writeResult
            }

            // Returns cachePath, the path before pathResolver.cacheDirPath maps it to the written
            // location.
            if (written is Outcome.Failure) null else cachePath
        }
    }

    /**
     * The duration in milliseconds sets the second Compress parameter by integer division: a 240
     * 000 ms track gives 240 / 80 = 3, and tracks under 80 s give 0. The call suspends until one
     * listener resumes it; both listeners use a 640 by 100 frame.
     */
    suspend fun extractAmplitudes(
        fullSongDuration: Long,
        output: File,
    ) = suspendCancellableCoroutine<Bitmap> { continuation ->

        val compress =
            Compress.withParams(
                4,
                ((fullSongDuration / 1000).toInt() / 80)
            )

        amplituda.processAudio(output, compress)
            .get(
                WaveformDrawListener<File>(continuation, 640f, 100f),
                WaveformErrorListener(continuation)
            )
    }
}
