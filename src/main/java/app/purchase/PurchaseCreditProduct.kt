package app.purchase

/**
 * Equality and copy cover all three fields, including purchaseToken.
 */
internal data class PurchaseCreditProduct(val id: String, val quantity: Int, val purchaseToken: String)
