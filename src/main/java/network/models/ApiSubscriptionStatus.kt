/*
 * Subscription status decoded from snake_case JSON, with dates kept as raw strings and credit use
 * tracked against a quota.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only source may be absent, becoming null; decoding fails if any other field is missing.
 */
@Serializable
data class ApiSubscriptionStatus(
    val id: Int,
    @SerialName("external_source")
    val source: String? = null,
    val status: String,
    @SerialName("start_date")
    val startDate: String,
    @SerialName("expiry_date")
    val expirationDate: String,
    @SerialName("subscription_id")
    val subscriptionId: Int,
    @SerialName("transaction_id")
    val transactionId: String,
    @SerialName("credits_used")
    val creditsUsed: Int,
    @SerialName("credits_quota")
    val creditsQuota: Int
)
