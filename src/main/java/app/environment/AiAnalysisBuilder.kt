/*
 * Writes an AiAnalysis as a typed JSON object and is passed as the builder action for a nested
 * object. It always sets "@type", then adds a "deepfake" block and a "rebroadcasting" block only
 * for the verdicts that are present. An analysis with neither verdict yields just the type tag.
 */
package app.environment

import app.common.VerdictBlockLambda
import app.flows.item.AiAnalysis
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class AiAnalysisBuilder(
    private val analysis: AiAnalysis,
) : (JsonObjectBuilder) -> Unit {

    override fun invoke(jsonObject:JsonObjectBuilder) {

        jsonObject.put(
            key = "@type",
            value = "AiAnalysis"
        )

        // Copied into a local so the null check smart-casts before the value is handed to the
        // verdict block.
        val deepfake  = analysis.deepfake

        if (deepfake != null) {
            jsonObject.putJsonObject(
                key = "deepfake",
                builderAction = DeepfakeVerdictBlock(
                    verdict = deepfake
                )
                )
        }

        val rebroadcasting = analysis.rebroadcasting

        if (rebroadcasting != null) {
            jsonObject.putJsonObject(
                key = "rebroadcasting",
                builderAction = VerdictBlockLambda(
                    rebroadcasting,
                    1
                )
                )
        }
    }
}
