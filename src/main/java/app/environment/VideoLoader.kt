package app.environment

import app.schema.metadata.MetadataLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Builds the VideoObject of a recorded video, as the AudioObject of a recording is built: its
 * origin, the highlighted frames' times, the file's details, the expected hash and the NTP time.
 */
class VideoLoader(private val config: FileAcquisitionConfig) : suspend (CoroutineScope) -> JsonObject {
    override suspend fun invoke(scope: CoroutineScope): JsonObject = buildJsonObject {
        put("@type", "VideoObject")
        config.origin?.let {
            put("origin", when (it) {
                FileOrigin.Device -> "device"
                FileOrigin.Server -> "server"
            })
        }
        // Duration.toString gives ISO-8601, e.g. 90 seconds becomes "PT1M30S".
        config.retryDelays?.let { times -> putJsonArray("highlightTimestamp") { times.forEach { add(it.toString()) } } }
        MetadataLauncher.startExtraction(this, config.context, config.basePath, config.absolutePath)
        put("sha256", config.expectedSha256)
        config.ntpSource?.let { put("ntpDateTime", it.toJson()) }
    }
}
