/*
 * Reads video metadata and frames through MediaMetadataRetriever, turning failures into null,
 * empty or zero results instead of exceptions. extractScaledFrame checks a shared cache, decodes
 * with retry on the IO dispatcher, caches the full-size frame, then scales a copy.
 */
package app.media2

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.net.result.getOrNull
import app.net.result.runSuspendCatching
import retry.retryWithBackoff
import kotlinx.coroutines.Dispatchers
import java.nio.file.Path
import java.time.Duration

/**
 * The cache holds unscaled frames, so different widths share entries, and scaling runs on the
 * caller's context.
 */
suspend fun extractScaledFrame(
    path: Path,
    duration: Duration,
    frameCache: FrameCache,
    targetWidth: Int?
): Bitmap? = runSuspendCatching(
    context = Dispatchers.IO
) {
    // The key joins the path with the ISO duration text, for example the path followed by PT1.5S
    // for 1500 ms.
    val cacheKey = "$path$duration"

    // Check main cache first
    frameCache.cache[cacheKey]?.let { bitmap ->
        return@runSuspendCatching bitmap
    }

    // Extract the frame at the requested time
    val firstFrame = retryWithBackoff {
        MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(path.toAbsolutePath().toString())
            // The time is in microseconds, so 1500 ms becomes 1,500,000, and OPTION_CLOSEST picks
            // the nearest frame rather than a sync frame.
            retriever.getFrameAtTime(
                duration.toMillis() * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST
            )
        }
    }

    // Store in main cache
    firstFrame?.let {
        frameCache.cache.put(cacheKey, it)
    }

    firstFrame
}.getOrNull()?.let { frame ->
    runCatching {
        if (targetWidth == null) {
            // Return original frame without scaling
            frame
        } else {
            // Scale the frame to target width
            val aspectRatio = frame.height.toFloat() / frame.width.toFloat()
            // Height keeps the source aspect: a 1920x1080 frame at width 32 gives 32 * 0.5625 =
            // 18.
            val targetHeight = (targetWidth * aspectRatio).toInt()
            Bitmap.createScaledBitmap(frame, targetWidth, targetHeight, true)
        }
    }.getOrNull()
}

/**
 * Returns the start, the midpoint and one millisecond before the end; for 10,000 ms that is 0,
 * 5,000 and 9,999 ms. A missing duration or any error yields an empty list.
 */
fun getFrameTimestamps(
    path: Path
): List<Duration> = runCatching {
    MediaMetadataRetriever().use { retriever ->
        retriever.setDataSource(path.toAbsolutePath().toString())
        retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION
        )?.toLongOrNull()?.let { duration ->
            val videoDuration = Duration.ofMillis(duration)
            listOf(
                Duration.ZERO,                       // start
                videoDuration.dividedBy(2),          // middle
                videoDuration.minusMillis(1)         // 1ms before the end
            )
        } ?: emptyList()
    }
}.getOrElse { emptyList() }

/**
 * Missing duration metadata and any failure both map to Duration.ZERO, so callers cannot tell them
 * apart.
 */
fun getVideoDuration(mediaPath: Path): Duration =
    runCatching {
        MediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(mediaPath.toAbsolutePath().toString())
            Duration.ofMillis(
                retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                )?.toLongOrNull() ?: 0L
            )
        }
    }.getOrElse { Duration.ZERO }

/**
 * Returns width over height as displayed, or null when the dimensions are missing or reading
 * fails.
 */
fun getAspectRatio(videoPath: Path): Float? = runCatching {
    MediaMetadataRetriever().use { retriever ->
        retriever.setDataSource(videoPath.toAbsolutePath().toString())

        // Extract width and height as Float
        val width = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
        )?.toFloatOrNull()

        val height = retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
        )?.toFloatOrNull()

        // Extract rotation in degrees
        val rotation = retriever.extractMetadata(24)?.toIntOrNull()

        // Ensure valid width and height before proceeding
        if (width != null && height != null && height != 0f) {
            // A quarter-turn rotation swaps the axes, so 1920x1080 at 90 degrees yields 1080 /
            // 1920 = 0.5625 instead of about 1.78.
            val (adjustedWidth, adjustedHeight) = if (rotation == 90 || rotation == 270) {
                height to width  // Swap width and height
            } else {
                width to height
            }
            adjustedWidth / adjustedHeight
        } else {
            null  // Return null if the metadata is missing
        }
    }
}.getOrNull()

/**
 * Uses mm:ss when totalDuration is at least a minute, else ss:mmm. For example, 75 s gives 01:15
 * and 5.25 s gives 05:250.
 */
fun Duration.formatTime(totalDuration: Duration = this): String = when {
    totalDuration.getSeconds() >= 60 -> "%02d:%02d".format(
        seconds / 60,
        seconds.mod(60)
    )

    else -> "%02d:%03d".format(
        seconds.mod(60),
        nano / 1_000_000
    )
}
