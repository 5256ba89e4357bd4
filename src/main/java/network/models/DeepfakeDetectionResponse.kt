/*
 * Outer decoded JSON layer: the result sits under a required response key.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class DeepfakeDetectionResponse(
    val response: DeepfakeDetectionResult
)
