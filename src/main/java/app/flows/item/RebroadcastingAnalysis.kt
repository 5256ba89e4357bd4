package app.flows.item

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the rebroadcasting detection results.
 *
 * @property isRebroadcasting Indicates if rebroadcasting was detected.
 * @property confidence Confidence level of the detection.
 */
@Serializable
@SerialName("com.zendaren.core.datasource.models.obbevio.RebroadcastingDetectionModel")
data class RebroadcastingAnalysis(
    val isRebroadcasting: String,
    val confidence: Float
) {
    /**
     * Uses RebroadcastingDetectionModel to match the serial name, and prints isRebroadcasting as
     * its raw string without parsing.
     */
    override fun toString(): String =
        "RebroadcastingDetectionModel(isRebroadcasting=$isRebroadcasting, confidence=$confidence)"
}
