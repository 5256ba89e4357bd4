/*
 * Reads a video's technical properties with MediaMetadataRetriever and writes them into the given
 * JSON builder as schema-style values, then reads the file again with ImageMetadataReader and
 * appends every tag as a PropertyValue. All retriever values are extracted first and the JSON is
 * written afterwards. Keys the retriever lacks leave their fields out, except duration (written as
 * JSON null) and containsAudioTrack. The location string is split with the shared regex in
 * MetadataLauncher. The tag read's result is returned as an Outcome; a failure is logged but does
 * not undo the fields already written.
 */
package app.schema.metadata

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import androidx.core.net.toUri
import app.net.result.Outcome
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.nio.file.Path
import java.time.Duration
import logging.Logger2
import logging.error
import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata

suspend fun Path.videoMetadataExtractor(
    context: Context,
    jsonObject: JsonObjectBuilder,
): Outcome<Metadata> {
    val file = toFile()
    val retriever = MediaMetadataRetriever()
    // The try/finally releases the retriever even when setDataSource or a number conversion
    // throws.
    try {
    retriever.setDataSource(context, file.toUri())
    val durationMs: Long? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
    val frameRate: Float? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)?.toFloat()
    // Frame count needs API 28, and sample rate and bits per sample need API 31; on older devices
    // they stay null and their fields are omitted.
    val frameCount: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)?.toInt() else null
    val rotation: Int? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()
    val hasAudio = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) != null)
    // Hz to kHz by integer division, which truncates: 44100 becomes 44.
    val sampleRate: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE)?.toInt()?.div(1000) else null
    val bitsPerSample: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITS_PER_SAMPLE)?.toInt() else null
    // Bits per second to kbit/s, e.g. 2500000 becomes 2500.
    val bitrate: Int? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt()?.div(1000)
    // Width and height are swapped unless rotation is 0 or 180, including when rotation is null,
    // so a 1920x1080 stream with rotation 90 reports width 1080 and height 1920.
    val width = when (rotation) {
        0, 180 -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        else -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
    }
    val height = when (rotation) {
        0, 180 -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        else -> retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
    }
    val locationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
    val location: Pair<String, String>? = if (locationString != null) {
        // A trailing slash is stripped before the whole string must match; a mismatch leaves
        // location null, so locationCreated is omitted.
        val match = MetadataLauncher.locationPattern.value.matchEntire(locationString.removeSuffix("/"))
        if (match != null) {
            val latitude = match.groupValues.getOrNull(1) ?: ""
            val longitude = match.groupValues.getOrNull(2) ?: ""
            latitude to longitude
        } else null
    } else null
    retriever.release()

    width?.let {
        jsonObject.putJsonObject("width") {
            put("@type", "QuantitativeValue")
            // The value is the retriever's raw string, so it is written as a JSON string, not a
            // number.
            put("value", it)
            put("unitCode", "E37")
            put("unitText", "px")
        }
    }
    height?.let {
        jsonObject.putJsonObject("height") {
            put("@type", "QuantitativeValue")
            put("value", it)
            put("unitCode", "E37")
            put("unitText", "px")
        }
    }
    // Written as an ISO-8601 duration, e.g. 90500 ms gives "PT1M30.5S".
    jsonObject.put("duration", durationMs?.let {
        Duration.ofMillis(it).toString()
    })
    location?.let {
        jsonObject.putJsonObject("locationCreated") {
            put("@type", "Place")
            // Latitude and longitude are the signed strings captured by the regex, sign included.
            put("latitude", it.first)
            put("longitude", it.second)
        }
    }
    bitrate?.let {
        jsonObject.putJsonObject("bitrate") {
            put("@type", "QuantitativeValue")
            put("value", it)
            put("unitCode", "C74")
            put("unitText", "kbit/s")
        }
    }

    frameRate?.let {
        // The capture frame rate key is written as a plain number with no unit object.
        jsonObject.put("frameRate", it)
    }
    frameCount?.let {
        jsonObject.put("numberOfFrames", it)
    }

    // True whenever the retriever returns any value for the audio key.
    jsonObject.put("containsAudioTrack", hasAudio)
    sampleRate?.let {
        jsonObject.putJsonObject("sampleRate") {
            put("@type", "QuantitativeValue")
            put("value", it)
            put("unitCode", "KHZ")
            put("unitText", "kHz")
        }
    }
    bitsPerSample?.let {
        jsonObject.put("bitsPerSample", it)
    }

    // Any exception from the reader becomes an Outcome.Failure instead of propagating.
    val metadataOut = runCatching {
        ImageMetadataReader.readMetadata(file)
    }.fold(
        onSuccess = { Outcome.Success(it) },
        onFailure = { Outcome.Failure(it) },
    )

    when(metadataOut) {
        is Outcome.Success -> {
            jsonObject.putJsonArray("metadata") {
                // One PropertyValue per tag, flattened across all directories in the order the
                // reader lists them.
                metadataOut.data.directories.forEach { currentDirectory ->
                    currentDirectory.tags.forEach {
                        addJsonObject {
                            put("@type", "PropertyValue")
                            put("name", it.tagName)
                            put("propertyID", it.tagType)
                            put("value", it.description)
                            put("@language", "en")
                        }
                    }
                }
            }
        }
        is Outcome.Failure -> Logger2.error(metadataOut.error)
    }

    return metadataOut
    } finally {
        retriever.release()
    }
}
