/*
 * Serializable holder of a write key and API host under a fixed serial name.
 */
package settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.customer.sdk.data.model.Settings")
data class Settings(
    val writeKey: String,
    val apiHost: String,
)
