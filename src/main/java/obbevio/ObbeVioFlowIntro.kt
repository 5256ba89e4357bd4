/*
 * Carries optional intro content for a flow: images, text and options.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode.
 */
@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioFlowIntro")
data class ObbeVioFlowIntro(
    val logo: String? = null,
    val cover: String? = null,
    val title: String? = null,
    val body: String? = null,
    val options: CyneVelOptions? = null
)
