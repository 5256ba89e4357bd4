/*
 * Collects PropertyValue nodes and writes them into a "FormAcquisition" section along with the
 * time source's JSON. Each node is built when addPropertyValue is called, so build sees only the
 * nodes added before it runs.
 */
package app.environment

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * FormAcquisition Section Builder
 */
class FormAcquisition : SectionBuilder() {

    /**
     * Taken once from the inherited timeSource when the object is constructed.
     */
    private val ntpDateTime: NtpSync = timeSource
    
    private val formDataItems = mutableListOf<JsonObject>()
    
    override suspend fun build(): JsonObject = buildJsonObject {
        put("@type", "FormAcquisition")
        put("ntpDateTime", ntpDateTime.toJson())
        
        // One item is written as a bare object, several as an array, and with none the "formData"
        // key is left out.
        if (formDataItems.size == 1) {
            put("formData", formDataItems.first())
        } else if (formDataItems.size > 1) {
            putJsonArray("formData") {
                formDataItems.forEach { add(it) }
            }
        }
    }
    
    /**
     * Add PropertyValue node
     */
    suspend fun addPropertyValue(propertyValue: PropertyValueBuilder) {
        formDataItems.add(propertyValue.buildPropertyValue())
    }
}
