/*
 * Collects loaded video frames and turns them, with a time stamp and optional form data, into one
 * JSON object. Callers add frames through acquireVideoFrame, then call build. build writes a fixed
 * type and live flag, and passes this builder to VideoSection for the "video" entry.
 */
package app.environment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class VideoAcquisitionBuilder : SectionBuilder() {
    val frames = mutableListOf<JsonObject>()
    /**
     * The time source is read once, when the builder is constructed.
     */
    private val ntpSource = timeSource
    var formSource: PropertyValueBuilder? = null
    suspend fun acquireVideoFrame(config: FileAcquisitionConfig) {
        // Builds the video object on Dispatchers.Default.
        val result = withContext(Dispatchers.Default) {
            VideoLoader(config)(this)
        }
        // The frame is appended only after withContext returns, so the list is changed back on the
        // caller's context.
        frames.add(result)
    }
    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put("@type", "VideoAcquisition")
            put("ntpDateTime", ntpSource.toJson())
            put("isLive", true)
            putJsonObject("video", VideoSection(this@VideoAcquisitionBuilder))
            // When formSource is null, the "formData" key is left out entirely.
            formSource?.let { put("formData", it.buildPropertyValue()) }
        }
    }
}
