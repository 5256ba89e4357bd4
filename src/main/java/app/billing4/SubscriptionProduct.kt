/*
 * Pairs billing ProductDetails with a credit count for that product.
 */
package app.billing4

import com.android.billingclient.api.ProductDetails as k_2

public data class SubscriptionProduct(
  val details: k_2,
  val credits: Int,
)
