/*
 * Turns a telemetry event into a JSON object holding event, optional value, source and NTP time.
 */
package app.environment

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class EventJsonLambda(
    val event: TelemetryEvent,
) {
    suspend operator fun invoke(): JsonObject = buildJsonObject {
        put("event", event.event)
        event.value?.let { value -> put("value", value) }
        put("source", event.source)
        // The !! throws if ntpSource was never set.
        put("ntpDateTime", event.ntpSource!!.toJson())
    }
}
