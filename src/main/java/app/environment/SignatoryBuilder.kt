/*
 * Builds a signatory-style section whose "@type" comes from the constructor. Callers set the
 * mutable fields and may call loadVideo before build. Build writes only the fields that are set,
 * plus an NTP time from the inherited time source.
 */
package app.environment

import app.schema.metadata.putLocalizedValue
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SignatoryBuilder(
    val type: String,
) : SectionBuilder() {

    class TextPair {
        var name: String? = null
        var text: String? = null
    }

    val timeSource3 = timeSource

    var video: JsonObject? = null

    var challengeCode: String? = null

    /**
     * When true, build adds "challengeSource" with the value "server"; when false, the key is
     * absent.
     */
    var serverChallenge = false

    var challengePrompt: String? = null

    var telephone: String? = null

    var signatory: JsonObject? = null

    /**
     * Captured once at construction, so later changes to the default locale do not affect the
     * localized challenge prompt.
     */
    val locale: Locale = Locale.getDefault()

    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put( "@type", type )
            put("ntpDateTime", timeSource3.toJson())
            signatory?.let { put("signatory", it) }
            challengeCode?.let { put("challengeCode", it) }
            if (serverChallenge) {
                put("challengeSource", "server")
            }
            challengePrompt?.let {
                putLocalizedValue("challengePrompt", it, locale)
            }
            telephone?.let { put( "telephone", it ) }
            val videoObject = video

            if (videoObject != null) {

                put(
                    key = "video",
                    element = videoObject
                )
            }

            signatory?.let {
                put(
                    key = "signatory",
                    element = it
                )
            }
        }
    }

    // Loads the video section from the given acquisition configuration.
    suspend fun loadVideo(config: FileAcquisitionConfig) {
        // The loader runs on the IO dispatcher, and its result replaces any earlier video. Build
        // includes the video only if this call finished first.
        video = withContext(
            context = Dispatchers.IO,
            block = VideoLoader(
                config = config
            )
        )
    }
}
