/*
 * Models editorial feed entries decoded from JSON, where the "type" key picks the News or Banner
 * class; both carry an optional link, a sort value and the type string.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Only "news" and "banner" are mapped to classes here, so any other "type" value has no class to
 * decode into.
 */
@Serializable
@JsonClassDiscriminator("type")
sealed interface ApiEditorialItem {
  val url: String?
  val sort: Float
  val type: String

  @Serializable
  @SerialName("news")
  class News(
    @SerialName("urk")
    override val url: String? = null,
    override val sort: Float,
    override val type: String,
    val title: String,
    val body: String? = null,
    val imageUrl: String,
  ) : ApiEditorialItem

  /**
   * Unlike News, a Banner without sort decodes with 0, and its image is optional.
   */
  @Serializable
  @SerialName("banner")
  data class Banner(
    override val url: String? = null,
    override val sort: Float = 0F,
    override val type: String,
    val title: String,
    val cta: String? = null,
    val imageUrl: String? = null,
    val backgroundColor: String? = null,
  ) : ApiEditorialItem
}
