/*
 * Pairs Play Billing product details with a credits count.
 */
package billing

import com.android.billingclient.api.ProductDetails

data class CreditProduct(
    val details: ProductDetails,
    val credits: Int,
)
