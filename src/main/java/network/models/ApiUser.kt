/*
 * Holds a user record serialized as JSON, with snake_case keys mapped to properties.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent optional keys take these defaults, while a missing id, name, country or language fails
 * decoding.
 */
@Serializable
data class ApiUser(
    val id: String,
    val username: String? = null,
    val email: String? = null,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val country: String,
    val language: String,
    @SerialName("new_user")
    val newUser: Boolean = false,
    @SerialName("data_controller")
    val dataController: ApiUserDataController? = null
)
