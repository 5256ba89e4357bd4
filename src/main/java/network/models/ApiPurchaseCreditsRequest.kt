/*
 * Credit-purchase request body that maps store, product, quantity and purchase token to snake_case
 * JSON keys.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may omit iapStore, which defaults to "google", and affiliationCode, which defaults to
 * null.
 */
@Serializable
data class ApiPurchaseCreditsRequest(
    @SerialName("external_source")
    val iapStore: String = "google",
    @SerialName("external_product_id")
    val productId: String,
    @SerialName("quantity")
    val productQuantity: Int,
    @SerialName("transaction_id")
    val purchaseToken: String,
    @SerialName("affiliation_code")
    val affiliationCode: String? = null,
)
