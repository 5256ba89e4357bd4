/*
 * Extracts still frames from a video at given millisecond timestamps and writes each one as a JPEG
 * into a thumbnails folder under the cache directory. One MediaMetadataRetriever is opened for the
 * whole call and shared by concurrent async jobs, one job per timestamp. All jobs are awaited
 * before the retriever is released. The returned paths are relative to the thumbnails directory,
 * follow the order of the timestamps, and are returned even when no frame could be written.
 */
package app.report4

import com.google.common.hash.Hashing
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import kotlin.io.path.outputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger2

internal class FileVideoFrameCapturer(
    private val context: Context,
    private val sm: PathResolver,
    private val thumbnails: DirectoryResolver
) : TimestampLoader {
    /**
     * Every element of ts must be a Number; any other element throws a ClassCastException during
     * the mapping.
     */
    override suspend fun loadTimestamps(vidPath: String, ts: ArrayList<*>): List<Path> {
        val videoPath =
            Uri.fromFile(sm.filesDirPath(Paths.get(vidPath)).toFile())
        return withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever().apply {
                try {
                    // If the data source cannot be set, the retriever is released here before
                    // rethrowing, because the later finally block has not been entered yet.
                    setDataSource(context, videoPath)
                } catch (e: Exception) {
                    runCatching { release() }
                    throw e
                }
            }
            val frames = ts.map { timestamp ->
                val ti = (timestamp as Number).toLong()
                async {
                    withContext(Dispatchers.IO) {
                        // The snapshot file name is a hash of the source and the timestamp
                        val hash = Hashing.sha256().newHasher()
                            .putString("$videoPath:$ti", Charsets.UTF_8)
                            .hash()
                        val file = try {
                            // Timestamps arrive in milliseconds, so 1500 ms becomes 1,500,000 µs.
                            // OPTION_CLOSEST asks for the frame nearest that time rather than the
                            // nearest sync frame.
                            retriever
                                .getFrameAtTime(
                                    TimeUnit.MICROSECONDS.convert(ti, TimeUnit.MILLISECONDS),
                                    MediaMetadataRetriever.OPTION_CLOSEST
                                )
                        } catch (e: RuntimeException) {
                            // A failed extraction leaves no bitmap, so nothing is written for this
                            // timestamp, but its path is still returned.
                            e.printStackTrace()
                            null
                        }
                        // The same video and timestamp always hash to the same name, so repeated
                        // calls write to the same file.
                        val outPath2 =
                            thumbnails.resolveFile("snapshot_$hash.jpg")
                        // The file is written to the cache-directory form of the path, while the
                        // caller receives the relative form.
                        val outPath = sm.cacheDirPath(outPath2)
                        Files.createDirectories(outPath.parent)
                        file?.let { frame ->
                            withContext(Dispatchers.IO) {
                                try {
                                    outPath.outputStream()
                                        .use {
                                            frame.compress(
                                                Bitmap.CompressFormat.JPEG,
                                                100,
                                                it
                                            )
                                        }
                                } catch (e: Exception) {
                                    // A write failure is only logged, so the other frames are
                                    // unaffected.
                                    Logger2.errorTag(Logger2.tag(), e)
                                }
                            }
                        }
                        outPath2
                    }
                }
            }
            try {
                // Awaiting in list order keeps results aligned with ts. The finally block releases
                // the retriever only after every job has finished, or as soon as one await throws.
                frames.map { it.await() }
            } finally {
                try {
                    retriever.release()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
