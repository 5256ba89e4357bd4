/*
 * Models a user's subscription as either no subscription or an active subscription record with
 * status, start and expiry instants, transaction id and credit counts. Both variants expose
 * transactionId and status, which are null only for NoSubscription.
 */
package app.account.model

import java.time.Instant

sealed interface Subscription {

    data object NoSubscription : Subscription {
        override val transactionId: String? = null
        override val status: ActiveSubscription.SubscriptionStatus? = null

        override fun toString(): String = "None"
    }

    data class ActiveSubscription(
        val isFromPlayStore: Boolean,
        override val status: SubscriptionStatus,
        val expirationInstant: Instant,
        val startInstant: Instant,
        override val transactionId: String,
        val credits: Int,
        val usedCredits: Int
    ) : Subscription {
        enum class SubscriptionStatus {
            Active, Error, Canceled
        }

        /**
         * The string lists every constructor field in declaration order.
         */
        override fun toString(): String =
            "Subscription(isFromPlayStore=$isFromPlayStore, status=$status, expirationInstant=$expirationInstant, " +
                    "startInstant=$startInstant, transactionId=$transactionId, credits=$credits, usedCredits=$usedCredits)"
    }


    val transactionId: String?
    val status: ActiveSubscription.SubscriptionStatus?
    val isActive: Boolean
        get() = when (this) {
            NoSubscription -> false
            is ActiveSubscription -> status == ActiveSubscription.SubscriptionStatus.Active
        }
}
