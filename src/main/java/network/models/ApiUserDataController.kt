/*
 * Describes the data controller nested in a user's JSON, where the telephone key fills
 * phoneNumber.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only accountType is required.
 */
@Serializable
data class ApiUserDataController(
    @SerialName("account_type")
    val accountType: String,
    val name: String? = null,
    val address: String? = null,
    val email: String? = null,
    @SerialName("telephone")
    val phoneNumber: String? = null,
    val vat: String? = null
)
