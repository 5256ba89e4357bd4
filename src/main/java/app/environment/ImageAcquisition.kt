/*
 * Assembles an "ImageAcquisition" section from the time source's JSON, an isLive flag that is
 * always true, the added images in insertion order, and an optional form data node. Each image is
 * built when addImage is called, but formData is built only inside build. Changes made to that
 * builder before build therefore still appear in the output.
 */
package app.environment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * ImageAcquisition Section Builder
 */
class ImageAcquisition : SectionBuilder() {

    private val ntpDateTime: NtpSync = timeSource
    
    private val images = mutableListOf<JsonObject>()
    var formData: PropertyValueBuilder? = null
    
    override suspend fun build(): JsonObject = buildJsonObject {
        put("@type", "ImageAcquisition")
        put("ntpDateTime", ntpDateTime.toJson())
        put("isLive", true)
        
        // Unlike FormAcquisition, this key is always present, as an empty array when no images
        // were added.
        putJsonArray("image") {
            images.forEach { add(it) }
        }
        
        formData?.let {
            put("formData", it.buildPropertyValue())
        }
    }
    
    /**
     * Add ImageObject
     */
    suspend fun addImage(imageBuilder: ImageObjectBuilder) {
        // Runs the build on the Default dispatcher. withContext suspends until it finishes, so the
        // image is already in the list when addImage returns.
        val imageJson = withContext(Dispatchers.Default) { imageBuilder.build() }
        images.add(imageJson)
    }
}
