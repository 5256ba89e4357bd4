/*
 * Wraps an upload's status string, which the JSON may send as null.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiUploadStatus(
    val status: String?
)
