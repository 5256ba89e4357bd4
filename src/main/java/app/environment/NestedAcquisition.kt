/*
 * Builds a NestedAcquisition JSON section carrying a time-sync record, an acquisitionsGroup array
 * filled by AcquisitionsGroupLambda, and optional form data.
 */
package app.environment

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class NestedAcquisition : SectionBuilder() {
    val ntpSync: NtpSync = timeSource

    var formData: PropertyValueBuilder? = null

    val nestedItems = mutableListOf<JsonElement>()

    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put("@type", "NestedAcquisition")

            put("ntpDateTime", ntpSync.toJson())

            putJsonArray("acquisitionsGroup", AcquisitionsGroupLambda(this@NestedAcquisition))

            // formData is omitted when unset.
            formData?.let { put("formData", it.buildPropertyValue()) }
        }
    }

    /**
     * The group is serialized at once, so later changes to it are not reflected in nestedItems.
     */
    suspend fun addGroup(group: AcquisitionsGroup) {
        val element = group.toJson()

        nestedItems.add(element)
    }
}
