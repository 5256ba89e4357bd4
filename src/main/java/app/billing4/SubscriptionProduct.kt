package app.billing4

import app.billing.k_2

public data class SubscriptionProduct(
  val details: k_2,
  val credits: Int,
)
