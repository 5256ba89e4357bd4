/*
 * Lists the purchase types for serialization; JSON stores each constant's serial name rather than
 * its Kotlin name, so only a change to a serial name changes the format.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.common.obbevio.ObbeVioPurchaseType")
enum class PurchaseType {
  @SerialName("certifications_count")
  PaidByThirdParty,

  @SerialName("subscription_credits")
  DynamicPrice,

  @SerialName("credits_workspace")
  CreditsWorkspace,

  @SerialName("true_link_price_workspace")
  ObbeVioPriceWorkspace,

  @SerialName("true_link_price")
  FixedPrice,
}
