/*
 * One policy rule: an effect, a resource, actions read from the action key, and string conditions.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiUserPolicy(
    val effect: String,
    val resource: String,
    @SerialName("action")
    val actions: List<String>,
    val conditions: Map<String, String>
)
