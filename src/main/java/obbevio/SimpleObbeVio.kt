package obbevio

import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.OffsetDateTimeSerializer

/**
 * @param token string, token of the ObbeVio
 * @param name string, name of ObbeVio
 * @param cta string, call-to-action label
 * @param onetime whether the ObbeVio is one-time
 * @param allowInAllWorkspaces whether the ObbeVio is available in all of your workspaces
 * @param price The price for the ObbeVio.
 * @param createdAt timestamp, when the ObbeVio was created
 * @param iconUrl string, URL to the ObbeVio icon
 */
@Serializable
data class SimpleObbeVio(
    val token: String,
    val name: String,
    val cta: String? = null,
    val onetime: Boolean,
    @SerialName("allow_all")
    val allowInAllWorkspaces: Boolean?,
    val price: Int? = null,
    @SerialName("created_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val createdAt: OffsetDateTime,
    @SerialName("icon")
    val iconUrl: String? = null
)
