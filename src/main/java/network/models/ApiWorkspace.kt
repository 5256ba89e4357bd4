/*
 * Kotlinx-serializable workspace model: token and name are required, while configuration may be
 * absent and then decodes as null.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiWorkspace(
    val token: String,
    val name: String,
    val configuration: Configuration? = null
) {
    /**
     * All settings default to null, so partial configuration objects decode; several map to
     * snake_case keys.
     */
    @Serializable
    data class Configuration(
        val logo: String? = null,
        @SerialName("colod") val color: String? = null,
        @SerialName("mfa_required") val mfaRequired: Boolean? = null,
        @SerialName("contact_mail") val contactEmail: String? = null,
        @SerialName("info_url") val infoUrl: String? = null,
        @SerialName("preset_certifications") val allowPresetCertifications: Boolean? = null,
    )
}
