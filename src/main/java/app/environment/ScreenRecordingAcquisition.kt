/*
 * Builds the JSON section for a live screen recording, timestamped from the inherited timeSource
 * and always marked isLive. The display code, video and form fields appear only when they were set
 * beforehand. loadVideo fills the video field by running VideoLoader on the IO dispatcher.
 */
package app.environment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ScreenRecordingAcquisition : SectionBuilder() {

    private val dateTimeSource = timeSource
    var screenDisplayCode: String? = null
    var videoData: JsonObject? = null
    var formData: PropertyValueBuilder? = null

    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put("@type", "ScreenRecordingAcquisition")
            put("ntpDateTime", dateTimeSource.toJson())
            put("isLive", true)
            screenDisplayCode?.let { put("screenDisplayCode", it) }
            videoData?.let { put("video", it) }
            formData?.let { put("formData", it.buildPropertyValue()) }
        }
    }

    /**
     * This must finish before build runs, or the video key is left out.
     */
    suspend fun loadVideo(config: FileAcquisitionConfig) {
        videoData = withContext(
            Dispatchers.IO, VideoLoader(config)
        )
    }
}
