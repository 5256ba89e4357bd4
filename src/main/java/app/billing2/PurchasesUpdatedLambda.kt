/*
 * Suspending block holding one purchases-updated result and its purchase list, which may be null.
 * When invoked, it passes both unchanged to the repository's handlePurchases.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope

internal class PurchasesUpdatedLambda(
    private val client: CreditsBillingRepository,
    private val billingResult: BillingResult,
    private val purchases: List<Purchase>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        client.handlePurchases(billingResult, purchases)
    }
}
