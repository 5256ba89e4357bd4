/*
 * Serializable banner config in which only type is required; a missing title, body, url, cta or
 * image decodes as null.
 */
package app.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.common.config.NetworkBannerInfo")
data class NetworkBannerInfo(
    val type: String,
    val title: String? = null,
    val body: String? = null,
    val url: String? = null,
    val cta: String? = null,
    val image: String? = null,
)
