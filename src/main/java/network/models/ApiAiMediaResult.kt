/*
 * Groups the optional image analysis, deepfake and rebroadcasting sections of a media result; each
 * defaults to null, so any section missing from the JSON decodes as null.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiAiMediaResult(
    val imageAnalysis: ApiAiMediaData? = null,
    val deepfake: DeepfakeDetectionResponse? = null,
    val rebroadcasting: RebroadcastingDetectionResponse? = null,
) {

    override fun toString(): String {
        return "ApiAiMediaResult(" +
                "imageAnalysis=$imageAnalysis, " +
                "deepfake=$deepfake, " +
                "rebroadcasting=$rebroadcasting" +
                ")"
    }
}
