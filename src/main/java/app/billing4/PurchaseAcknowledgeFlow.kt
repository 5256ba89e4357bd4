/*
 * Follows a completed purchase until the subscription data source reports it active, and reports
 * progress to a flow collector. It emits Processing, then polls ActivationWaiter under
 * retryWithBackoff and emits Activated once the check passes. Any throwable, including the
 * waiter's own, is logged and emitted as Error rather than rethrown.
 */
package app.billing4

import app.account.model.Subscription
import app.net.result.getOrNull
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import retry.retryWithBackoff

internal class PurchaseAcknowledgeFlow(
    private val purchase: Purchase,
    private val billingManager: SubscriptionBillingManager
) {
    suspend operator fun invoke(collector: FlowCollector<PurchaseState>) {
        try {
            // Purchases in other states, and purchases already acknowledged, emit nothing, so the
            // collector may receive no state at all.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val transactionId = purchase.purchaseToken
                val productIds = ArrayList(purchase.products)
                collector.emit(PurchaseState.Processing(transactionId, productIds))

                retryWithBackoff(15, 100L, 2500L, block = ActivationWaiter(purchase, billingManager))
                collector.emit(PurchaseState.Activated(ArrayList(purchase.products)))
            }
        } catch (e: Throwable) {
            Logger2.debug(null, Logger2.tag(), e)
            collector.emit(PurchaseState.Error(e))
        }
    }

    /** Fails until the subscription is reported active for this purchase's token. */
    internal class ActivationWaiter(
        private val purchase: Purchase,
        private val manager: SubscriptionBillingManager
    ) : suspend (Int) -> Unit {
        override suspend fun invoke(attempt: Int) {
            val subscription: Subscription? =
                manager.subscriptionDataSource.prune(force = true)
                    .getOrNull() as Subscription?
            if (subscription == null ||
                subscription.status != Subscription.ActiveSubscription.SubscriptionStatus.Active ||
                subscription.transactionId != purchase.purchaseToken
            ) {
                throw IllegalStateException("Subscription has not been activated within timeout")
            }
        }
    }
}
