/*
 * Collects finished acquisition sections and serializes them as one AcquisitionsGroup JSON object.
 * Each collectAcquisition call builds its section right away and stores the resulting JSON in
 * items, so a section collected after toJson runs is absent from that output.
 */
package app.environment

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import app.schema.metadata.putLocalizedValue

class AcquisitionsGroup {
    var propertyId: String? = null
    var name: String? = null
    var description: String? = null
    val items: MutableList<JsonObject> = mutableListOf()
    var locale: java.util.Locale = java.util.Locale.getDefault()

    suspend fun collectAcquisition(acquisition: SectionBuilder) {
        items.add(acquisition.build())
    }

    fun toJson(): JsonObject {
        return buildJsonObject {
            put("@type", "AcquisitionsGroup")
            // Null properties are left out entirely. Name and description go through
            // putLocalizedValue with the current locale.
            propertyId?.let { put("propertyID", it) }
            name?.let { putLocalizedValue("name", it, locale) }
            description?.let { putLocalizedValue("description", it, locale) }
            putJsonArray("acquisition", ItemsArrayBuilder(this@AcquisitionsGroup))
        }
    }
}
