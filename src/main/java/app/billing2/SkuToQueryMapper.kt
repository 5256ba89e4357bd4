/*
 * Maps a CreditSku to a product-details query entry that uses its sku as the product id. The type
 * is always in-app, so subscription products are never requested.
 */
package app.billing2

import app.billing2.CreditsBillingRepository.CreditSku
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams.Product

internal object SkuToQueryMapper : (CreditSku) -> Product {
    override fun invoke(skuInfo: CreditSku): Product =
        Product.newBuilder()
            .setProductId(skuInfo.sku)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
}
