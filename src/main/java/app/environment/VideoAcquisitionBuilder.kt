package app.environment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class VideoAcquisitionBuilder : SectionBuilder() {
    private val frames = mutableListOf<VideoLoader?>()
    private val ntpSource = NtpSync
    var formSource: PropertyValueBuilder? = null
    suspend fun acquireVideoFrame(config: FileAcquisitionConfig) {
        // Builds the loader on Dispatchers.Default. A missing timestamp falls back to the current
        // instant, and a missing category falls back to "clip".
        val result = withContext(Dispatchers.Default) {
            VideoLoader(
                uri = config.uri,
                timestamp = config.timestamp ?: java.time.Instant.now(),
                category = config.category ?: "clip"
            )
        }
        frames.add(result)
    }
    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put("@type", "VideoAcquisition")
            put("ntpDateTime", ntpSource.toJson())
            put("isLive", true)
            putJsonObject("video", VideoSection(this@VideoAcquisitionBuilder))
            // The formData key is left out entirely when no form source is set.
            formSource?.let { put("formData", it.buildPropertyValue()) }
        }
    }
}
