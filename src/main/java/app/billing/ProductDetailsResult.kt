package app.billing

import com.android.billingclient.api.BillingResult

/**
 * Result of a product details query.
 */
internal data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: ArrayList<Any>,
)
