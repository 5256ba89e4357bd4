/*
 * Serializable flow settings, where the otp_auth, upload_file and hide_preview keys map to
 * camelCase properties.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * login and upload_file have no defaults, so both are required, while the flags default to false.
 */
@Serializable
data class ObbeVioFlowConfiguration(
    val login: SettingsRequirementLevel,
    @SerialName("otp_auth") val otpAuth: Boolean = false,
    @SerialName("upload_file") val uploadFiles: SettingsRequirementLevel?,
    val duplicable: Boolean = false,
    @SerialName("hide_preview") val hidePreview: Boolean = false
)
