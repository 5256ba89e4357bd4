/*
 * Coroutine body that calls the manager's connect and only then queries product details with the
 * given params, returning the result typed as Any.
 */
package app.billing4

import app.billing.QueryProductDetailsParams
import app.billing.queryProductDetails
import scope.CoroutineScope

internal class SubscriptionSyncRunner(
    private val manager: SubscriptionBillingManager,
    private val params: QueryProductDetailsParams
) : suspend CoroutineScope.() -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        manager.connect()
        return queryProductDetails(manager.billingClient, params)
    }
}
