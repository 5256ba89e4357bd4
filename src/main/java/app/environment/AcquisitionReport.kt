/*
 * Collects the parts of an acquisition report and assembles them into one JSON-LD object. Callers
 * set the optional properties and call addAcquisition and addLog as groups and events arrive. Each
 * group or event becomes JSON at once and is kept in the order it was added. buildReport then
 * reads all of this state. It asks the provider for fresh environment details only when no
 * environmentAcquisition has been set. VideoSection copies the entries of its builder's last
 * loaded video map into the JSON object it is given.
 */
package app.environment

import app.lifecycle2.DetailsProvider
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * The whole report JSON (collectPagesFlow's builder): its identifier, the device environment from
 * [environmentProvider], the author, the acquisition groups in the order they are added and the
 * log entries.
 */
class AcquisitionReport(val environmentProvider: DetailsProvider) {
    var identifier: String? = null
    var name: String? = null
    var author: JsonObject? = null
    /**
     * Each outer key becomes a property of "credentials" whose value is its inner map as a JSON
     * object.
     */
    var credentials: Map<String, Map<String, JsonElement>>? = null
    /**
     * Its params go under "software", each value as its toString text; a null value becomes JSON
     * null.
     */
    var environment: KeyValueHolder? = null
    /**
     * When set, buildReport uses it instead of asking environmentProvider.
     */
    var environmentAcquisition: EnvironmentAcquisition? = null
    private val acquisitions = mutableListOf<JsonObject>()
    private val logs = mutableListOf<JsonObject>()

    /** Serializes the group now, as AcquisitionsGroup.collectAcquisition does for its items. */
    fun addAcquisition(acquisition: AcquisitionsGroup) {
        acquisitions.add(acquisition.toJson())
    }

    /**
     * The value and ntpSource fields are written only when non-null; ntpSource goes under the key
     * "ntpDateTime".
     */
    fun addLog(log: TelemetryEvent) {
        logs.add(buildJsonObject {
            put("@type", "TelemetryEvent")
            put("event", log.event)
            put("source", log.source)
            log.value?.let { put("value", it) }
            log.ntpSource?.let { put("ntpDateTime", it.toJson()) }
        })
    }

    suspend fun buildReport(): JsonObject {
        // The environment JSON is built before the report object; otherwise the provider supplies
        // a new acquisition on each call.
        val environmentJson = (environmentAcquisition ?: environmentProvider.getDetails()).build()
        return buildJsonObject {
            put("@context", "https://schema.org")
            put("@type", "AcquisitionReport")
            identifier?.let { put("identifier", it) }
            name?.let { put("name", it) }
            author?.let { put("author", it) }
            credentials?.let { creds ->
                putJsonObject("credentials") { creds.forEach { (key, value) -> put(key, JsonObject(value)) } }
            }
            environment?.let { holder ->
                putJsonObject("software") { holder.params.forEach { (key, value) -> put(key, JsonPrimitive(value?.toString())) } }
            }
            put("environment", environmentJson)
            // "acquisitionsGroup" is always present, as an empty array when nothing was added,
            // whereas "log" below is left out entirely when empty.
            putJsonArray("acquisitionsGroup") { acquisitions.forEach { add(it) } }
            if (logs.isNotEmpty()) putJsonArray("log") { logs.forEach { add(it) } }
        }
    }
}

/** The "video" object of a video acquisition: the last video object loaded into it. */
class VideoSection(private val builder: VideoAcquisitionBuilder) : (kotlinx.serialization.json.JsonObjectBuilder) -> Unit {
    override fun invoke(json: kotlinx.serialization.json.JsonObjectBuilder) {
        // With no frames nothing is written; of several frames only the last is used.
        builder.frames.lastOrNull()?.forEach { (key, value) -> json.put(key, value) }
    }
}
