/*
 * One detection outcome: a required is_detected flag and a required confidence number.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeepfakeDetectionDetail(
    @SerialName("is_detected") val isDetected: Boolean,
    val confidence: Double
)
