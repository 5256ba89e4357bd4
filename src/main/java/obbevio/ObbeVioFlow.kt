/*
 * Serializable flow model that pairs the intro configuration, read from key intro, with form and
 * settings.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObbeVioFlow(
    @SerialName("intro") val introConfiguration: ObbeVioFlowIntro,
    val form: ObbeVioForm,
    val settings: ObbeVioFlowSettings
)
