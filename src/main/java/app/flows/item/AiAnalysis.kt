package app.flows.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the overall AI analysis result.
 *
 * @property imageAnalysisData Image analysis data, if available.
 * @property deepfake Deepfake detection results, if available.
 * @property rebroadcasting Rebroadcasting detection results, if available.
 */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.AnalysisResultModel")
data class AiAnalysis(
    val imageAnalysisData: ImageAnalysisModel? = null,
    val deepfake: DeepfakeAnalysis? = null,
    val rebroadcasting: RebroadcastingAnalysis? = null,
) {
    /**
     * Prints AnalysisResultModel, the last segment of the serial name, instead of the Kotlin class
     * name; keep the two in step when renaming.
     */
    override fun toString(): String =
        "AnalysisResultModel(imageAnalysisData=$imageAnalysisData, deepfake=$deepfake, rebroadcasting=$rebroadcasting)"
}
