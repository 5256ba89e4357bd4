/*
 * Serializable report template that pairs a template string with a locale and an optional header
 * logo, which JSON stores as "header_logo".
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioReportTemplate")
data class ObbeVioReportTemplate(
    val template: String,
    val locale: String,
    @SerialName("header_logo")
    val headerLogo: String? = null
)
