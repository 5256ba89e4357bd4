package app.flows.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a single detection result for either AI-generated or human-generated content.
 *
 * @property isDetected Indicates whether the content was detected.
 * @property confidence The confidence score of the detection.
 */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.DeepfakeDetectionModel")
data class DeepfakeDetectionModel(
    val isDetected: Boolean,
    val confidence: Double
)
