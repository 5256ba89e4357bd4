/*
 * Patch request body for user profile fields, every field optional and null unless set.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Multi-word properties use snake_case keys such as first_name in serialized form.
 */
@Serializable
@SerialName("com.zendaren.core.network.models.ApiPatchUser")
data class ApiPatchUser(
    val username: String? = null,
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("last_name")
    val lastName: String? = null,
    @SerialName("display_name")
    val displayName: String? = null,
    val country: String? = null,
    val language: String? = null,
    @SerialName("new_user")
    val newUser: Boolean? = null,
)
