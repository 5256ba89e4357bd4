/*
 * Decodes a detection result nested under a top-level response key.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class RebroadcastingDetectionResponse(
    val response: RebroadcastingDetectionResult
)
