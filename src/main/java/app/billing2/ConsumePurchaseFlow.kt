/*
 * Flow body that processes a single purchase. It skips purchases that are not in the purchased
 * state or are already acknowledged. Otherwise it totals their credits from the repository's SKU
 * list and emits Processing, then reports the products to the credits data source. After that it
 * consumes the token through the billing client and emits Success. Any throwable raised on the way
 * is logged and emitted as an Error result rather than propagated, so collectors receive failures
 * as values, possibly after Processing was already emitted.
 */
package app.billing2

import app.net.result.HttpExchange
import app.net.result.toNetworkThrowable
import app.purchase.PurchaseCreditProduct
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.Logger

internal class ConsumePurchaseFlow(
    private val purchase: Purchase,
    private val client: CreditsBillingRepository
) : suspend (FlowCollector<PurchaseResult>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PurchaseResult>) {
        try {
            // Skipped purchases end the flow without emitting anything.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED)
                return

            if (purchase.isAcknowledged)
                return

            val quantity = purchase.quantity

            // Each product id must match a SKU in client.skus, and its credits are multiplied by
            // the purchase quantity. For example, products worth 10 and 5 credits at quantity 3
            // give 45. An unknown id throws, which ends as an Error result.
            val credits = purchase.products.sumOf { sku ->
                val skuInfo = client.skus.find { skuInfo -> skuInfo.sku == sku }
                    ?: throw BillingException("Unsupported SKU: $sku")
                skuInfo.credits * quantity
            }

            collector.emit(
                PurchaseResult.Processing(
                    credits = credits,
                    purchaseToken = purchase.purchaseToken,
                    productIds = ArrayList(purchase.products)
                )
            )

            // Only the first value of the affiliation flow is read. An empty code is sent as null,
            // the same as an absent one.
            val configs = client.config.affiliationCodeFlow.first()?.takeIf { it.isNotEmpty() }


            // The server call happens before consuming. A MessageExchange response therefore
            // throws and leaves the purchase unconsumed.
            client.creditsDataSource.sendMessages(
                purchase.products.map { sku ->
                    PurchaseCreditProduct(
                        productId = sku,
                        quantity = purchase.quantity,
                        purchaseToken = purchase.purchaseToken
                    )
                },
                config = configs
            ).let { result ->
                when (result) {
                    is HttpExchange.DataExchange -> {
                        // Continue
                    }

                    is HttpExchange.MessageExchange -> throw result.toNetworkThrowable()
                }
            }

            // Consume the purchase
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // consumePurchase is run on the IO dispatcher.
            val result = withContext(Dispatchers.IO) {
                client.billingClient.consumePurchase(consumeParams)
            }

            // A nonzero code means consuming failed. The throw is emitted as Error even though
            // Processing was already sent.
            if (result.billingResult.responseCode != 0) {
                throw BillingException("Error ${result.billingResult.responseCode} while consuming token: ${result.billingResult.debugMessage}")
            }

            // The token comes from the consume result. If it is null, the !! throws, and the catch
            // turns that into an Error.
            collector.emit(
                PurchaseResult.Success(
                    credits = credits,
                    purchaseToken = result.purchaseToken!!
                )
            )

        } catch (throwable: Throwable) {
            Logger.debug(throwable.message, Logger.tag(), throwable)

            collector.emit(
                PurchaseResult.Error(
                    error = throwable
                )
            )
        }
    }
}
