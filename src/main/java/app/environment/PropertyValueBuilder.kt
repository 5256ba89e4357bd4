/*
 * Builds a schema-style PropertyValue JSON object from fields that are set before
 * buildPropertyValue is called. Any null field is left out. Name and description are written
 * through putLocalizedValue with the chosen locale. The value becomes a typed @type/@value object,
 * an array of such objects for a collection, or is copied as is when it is already a JSON element.
 */
package app.environment

import app.schema.metadata.putLocalizedValue
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.time.LocalDateTime
import java.util.Locale

/**
 * PropertyValue Builder
 */
class PropertyValueBuilder {
    var propertyId: String? = null
    var name: String? = null
    var description: String? = null
    var value: Any? = null
    /**
     * Read from the JVM default when the builder is constructed, not when it builds.
     */
    var locale: Locale = Locale.getDefault()
    
    suspend fun buildPropertyValue(): JsonObject = buildJsonObject {
        put("@type", "PropertyValue")
        
        propertyId?.let { put("propertyID", it) }
        
        name?.let { 
            putLocalizedValue("name", it, locale)
        }
        
        description?.let { 
            putLocalizedValue("description", it, locale)
        }
        
        value?.let { v ->
            when (v) {
                is Collection<*> -> {
                    putJsonArray("value") {
                        v.forEach { item ->
                            if (item != null) {
                                addJsonObject { putTypedValue(item) }
                            }
                        }
                    }
                }
                else -> {
                    // A JsonObject is a Map, not a Collection, so it reaches this branch and is
                    // written unchanged, as a JsonPrimitive is.
                    if (v is JsonElement) {
                        put("value", v)
                    } else {
                        putJsonObject("value") {
                            putTypedValue(v)
                        }
                    }
                }
            }
        }
    }
    
    // Writes the value's schema type and its serialized form
    private fun JsonObjectBuilder.putTypedValue(v: Any) {
        // Each supported Kotlin or java.time type maps to one schema type name, and temporal
        // values are written as ISO strings without a zone.
        when (v) {
            is Boolean -> {
                put("@type", "Boolean")
                put("@value", v)
            }
            is Number -> {
                put("@type", "Number")
                put("@value", v)
            }
            is String -> {
                put("@type", "Text")
                put("@value", v)
            }
            is LocalDateTime -> {
                put("@type", "DateTime")
                put("@value", v.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME))
            }
            is java.time.LocalDate -> {
                put("@type", "Date")
                put("@value", v.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE))
            }
            is java.time.LocalTime -> {
                put("@type", "Time")
                put("@value", v.format(java.time.format.DateTimeFormatter.ISO_LOCAL_TIME))
            }
            else -> throw IllegalArgumentException()
        }
    }
}
