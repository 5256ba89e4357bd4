package app.billing

import com.android.billingclient.api.BillingResult

/**
 * Result of a consume request.
 */
internal data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?,
)
