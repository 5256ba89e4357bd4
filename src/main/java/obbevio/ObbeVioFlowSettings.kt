/*
 * Sets the requirement level for location, signature, title and notes input in a flow, plus
 * signature options.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Short wire keys come from SerialName; missing levels decode as Disabled and missing signature
 * fields as null.
 */
@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioFlowSettings")
data class ObbeVioFlowSettings(
    @SerialName("gps")
    val location: SettingsRequirementLevel = SettingsRequirementLevel.Disabled,

    @SerialName("fea")
    val signature: SettingsRequirementLevel = SettingsRequirementLevel.Disabled,

    val title: SettingsRequirementLevel = SettingsRequirementLevel.Disabled,

    val notes: SettingsRequirementLevel = SettingsRequirementLevel.Disabled,

    @SerialName("fea_settings")
    val signatureSettings: SignatureSettings? = null,

    @SerialName("custom_fea")
    val signatureTextFormat: String? = null,

)
