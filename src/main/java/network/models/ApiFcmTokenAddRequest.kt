/*
 * Request body pairing a named label with a messaging token, serialized to JSON.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiFcmTokenAddRequest(
  val name: String,
  val token: String,
)
