/*
 * Builds the ImageObject JSON for one file from an ImageContext. Keys go in a fixed order: the
 * type, an optional origin, an optional aiAnalysis, whatever the metadata extraction adds, the
 * expected SHA-256, and an NTP time when a time source is set.
 */
package app.environment

import app.schema.metadata.MetadataLauncher
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class ImageObjectBuilder(
    private val context: ImageContext
) {

    suspend fun build(): JsonObject = buildJsonObject {

            put(
                key = "@type",
                value = "ImageObject"
            )

        context.origin?.let { origin ->

            put(

                key = "origin",

                value = when (origin) {
                    FileOrigin.Device -> "device"
                    FileOrigin.Server -> "server"
                }

            )

        }

        context.aiAnalysis?.let { analysis ->

            putJsonObject(
                key = "aiAnalysis",
                builderAction = AiAnalysisBuilder(
                    analysis = analysis
                )
            )
        }
        // Receives this builder itself, so the extraction is given the object under construction,
        // after aiAnalysis and before sha256.
        MetadataLauncher.startExtraction(
        this,
        context.context,
        context.basePath,
        context.absolutePath
        )

        put(
            "sha256",
            context.expectedSha256
        )
            context.timeSource?.let {
            put("ntpDateTime",it.toJson())
            }
    }

}
