/*
 * Converts a manager product entry into a product-details query item. It keeps the entry's product
 * id and sets the product type to "subs" for every entry.
 */
package app.billing4

import app.billing.QueryProductDetailsParams

internal object SubscriptionParamsMapper :
    (SubscriptionBillingManager.ProductEntry) -> QueryProductDetailsParams.Product {
    override fun invoke(subscriptionInfo: SubscriptionBillingManager.ProductEntry): QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.Builder().apply {
            productId = subscriptionInfo.productId
            productType = "subs"
        }.build()
}
