package app.flows.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the deepfake detection analysis results.
 *
 * @property verdict The verdict of the detection.
 * @property ai The AI detection results.
 * @property human The human detection results.
 */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.DeepfakeDetectionResultModel")
data class DeepfakeAnalysis(
    val verdict: String,
    val ai: DeepfakeDetectionModel,
    val human: DeepfakeDetectionModel
) {
    /**
     * Labels output with DeepfakeDetectionResultModel, the last segment of the serial name, rather
     * than the class name DeepfakeAnalysis.
     */
    override fun toString(): String =
        "DeepfakeDetectionResultModel(verdict=$verdict, ai=$ai, human=$human)"
}
