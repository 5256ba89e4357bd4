/*
 * Pairs a text verdict with ai and human details, each a DeepfakeDetectionDetail.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class DeepfakeDetectionResult(
    val verdict: String,
    val ai: DeepfakeDetectionDetail,
    val human: DeepfakeDetectionDetail
)
