/*
 * Serializes an NTP-derived timestamp. Without dateAcquired the whole value becomes JSON null
 * instead of an object.
 */
package app.environment

import java.time.Duration
import java.time.OffsetDateTime

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class NtpSync {
    var dateAcquired: OffsetDateTime? = null
    var elapsed: Duration? = null

    fun toJson(): JsonElement {
        val dateAcquired = dateAcquired ?: return JsonNull

        return buildJsonObject {
            put("@type", "NtpDateTime")

            put("dateAcquired", dateAcquired.toString())

            // A missing elapsed still writes the key, with JSON null. Otherwise the value is
            // ISO-8601, for example PT2.5S.
            put("elapsedDurationFromNtpSync", elapsed?.toString())
        }
    }
}
