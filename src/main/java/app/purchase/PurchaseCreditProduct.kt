/*
 * Immutable purchase record whose generated equality, hashCode and toString cover all three
 * fields.
 */
package app.purchase

data class PurchaseCreditProduct(val productId: String, val quantity: Int, val purchaseToken: String)
