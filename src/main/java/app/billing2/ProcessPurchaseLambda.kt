/*
 * Queries product details through the repository's billing client, calling ensureConnected first
 * and returning the result untyped as Any?.
 */
package app.billing2

import com.android.billingclient.api.queryProductDetails

// Representing the process purchase lambda from the outer class
class ProcessPurchaseLambda(
    private val billingManager: CreditsBillingRepository,
    private val queryProductDetailsParams: com.android.billingclient.api.QueryProductDetailsParams
) {
    suspend operator fun invoke(): Any? {
        billingManager.ensureConnected()
        // The billing KTX suspend call, so invoke suspends until the query result arrives.
        return billingManager.billingClient.queryProductDetails(queryProductDetailsParams)
    }
}
