/*
 * Builds a live AudioAcquisition JSON section from audio files added one at a time. addAudioObject
 * turns each AudioFileSource into an AudioObject on the IO dispatcher and appends it to
 * audioItems. build then copies those items through AudioAcquisitionsLambda, so each add must
 * finish before build for its file to appear.
 */
package app.environment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

import app.schema.metadata.MetadataLauncher

class AudioAcquisition : SectionBuilder() {
    val ntpSync: NtpSync = timeSource

    var formData: PropertyValueBuilder? = null

    val audioItems = mutableListOf<JsonElement>()

    override suspend fun build(): JsonObject {
        return buildJsonObject {
            put("@type", "AudioAcquisition")

            put("ntpDateTime", ntpSync.toJson())

            put("isLive", true)

            putJsonArray("audio", AudioAcquisitionsLambda(this@AudioAcquisition))

            formData?.let { put("formData", it.buildPropertyValue()) }
        }
    }

    suspend fun addAudioObject(source: AudioFileSource) {
        val element = withContext(Dispatchers.IO) {
            buildJsonObject {
                put("@type", "AudioObject")

                // A null origin, null timestamps or a null per-file time sync leave their keys
                // out. An origin maps to a lowercase string.
                source.origin?.let {
                    put("origin", when (it) {
                        FileOrigin.Device -> "device"
                        FileOrigin.Server -> "server"
                    })
                }

                source.highlightTimestamps?.let { timestamps ->
                    putJsonArray("highlightTimestamp") {
                        for (timestamp in timestamps) {
                            // Each Duration is written in ISO-8601 form, for example 90 seconds
                            // becomes PT1M30S.
                            add(timestamp.toString())
                        }
                    }
                }

                MetadataLauncher.startExtraction(
                    this,
                    source.context,
                    source.basePath,
                    source.absolutePath
                )

                // The hash is copied from the caller's expected value and is not computed here.
                put("sha256", source.expectedSha256)

                source.ntpSync?.let { put("ntpDateTime", it.toJson()) }
            }
        }

        audioItems.add(element)
    }
}
