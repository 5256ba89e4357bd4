/*
 * Holds the rebroadcasting verdict as a string and its float confidence, read from the JSON keys
 * isRebroadcasting and confidence exactly as named.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class RebroadcastingDetectionResult(
    val isRebroadcasting: String,
    val confidence: Float
)
