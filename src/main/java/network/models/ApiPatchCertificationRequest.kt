/*
 * Patch request body with optional title and notes; each defaults to null when not supplied.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.network.models.ApiPatchCertificationRequest")
data class ApiPatchCertificationRequest(
    val title: String? = null,
    val notes: String? = null,
)
