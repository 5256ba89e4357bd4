package billing

import app.billing.ProductDetails

data class CreditProduct(
    val details: ProductDetails,
    val credits: Int,
)
