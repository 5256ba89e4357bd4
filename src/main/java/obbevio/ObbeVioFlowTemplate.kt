/*
 * Bundles a flow with its locale, version and configuration.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four fields lack defaults, so decoding fails if any is missing.
 */
@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioFlowTemplate")
data class ObbeVioFlowTemplate(
    val flow: ObbeVioFlow,
    val locale: String,
    val version: String,

    @SerialName("config")
    val configuration: ObbeVioFlowConfiguration

)
