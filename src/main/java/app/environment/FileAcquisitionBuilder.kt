/*
 * Collects JSON parts that describe acquired files (audio, file objects, images and video) and
 * assembles them into one FileAcquisition JSON object. Each add method builds one part and appends
 * it to formParts. Calling build() then emits those parts in insertion order, together with an NTP
 * timestamp, an isLive flag that is always false and, if one is set, form data. File object, image
 * and video parts are built on Dispatchers.Default, and each is appended only after that coroutine
 * returns.
 */
package app.environment

import app.schema.metadata.MetadataLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class FileAcquisitionBuilder : SectionBuilder() {
    val formParts = mutableListOf<JsonObject>()
    var formDataSource: PropertyValueBuilder? = null
    /**
     * The inherited timeSource is read once, when the builder is created, and every later build
     * uses that same reference.
     */
    val ntpDateTimeSource = timeSource

    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put("@type", "FileAcquisition")
            put("ntpDateTime", ntpDateTimeSource.toJson())
            put("isLive", false)
            // Lists the parts collected so far.
            putJsonArray("file") {
                formParts.forEach { part -> add(part) }
            }

            // The formData key is left out entirely when no data source was assigned.
            formDataSource?.let { dataSource ->
                put("formData", dataSource.buildPropertyValue())
            }
        }
    }

    suspend fun addAudioPart(source: AudioFileSource) {
        // single() throws unless the temporary AudioAcquisition ends up with exactly one audio
        // item.
        formParts += AudioAcquisition().also { it.addAudioObject(source) }.audioItems.single().jsonObject
    }

    suspend fun addFileObjectPart(config: FileObjectConfig) {
        formParts += withContext(Dispatchers.Default) {
            buildJsonObject {
                put("@type", "FileObject")

                config.origin?.let { origin ->
                    val originValue = when (origin) {
                        FileOrigin.Device -> "device"
                        FileOrigin.Server -> "server"
                    }

                    put("origin", originValue)
                }

                // Extraction writes straight into this same JSON builder, so its keys land between
                // origin and sha256.
                MetadataLauncher.startExtraction(
                    json = this,
                    context = config.context,
                    basePath = config.basePath,
                    filePath = config.absolutePath,
                )

                put("sha256", config.expectedSha256)

                config.ntpSource?.let { source ->
                    put("ntpDateTime", source.toJson())
                }
            }
        }
    }

    suspend fun addImagePart(image: ImageContext) {
        formParts += withContext(Dispatchers.Default) { ImageObjectBuilder(image).build() }
    }

    suspend fun addFileAcquisitionPart(config: FileAcquisitionConfig) {
        formParts += withContext(Dispatchers.Default, VideoLoader(config))
    }
}
