package app.account.model

/**
 * Calculates available credits.
 *
 * @return Total number of credits available, including those that the user purchased with subscription.
 */
fun CreditsModel.computeAvailable(subscription: Subscription): Int {
    val sub = when (val subscription = subscription) {
        Subscription.NoSubscription -> 0
        is Subscription.ActiveSubscription -> when (subscription.status) {
            Subscription.ActiveSubscription.SubscriptionStatus.Active -> {
                val subscriptionCredits = subscription.credits
                val subscriptionUsedCredits = subscription.usedCredits
                // Remaining subscription credits. For example, 100 credits with 30 used gives 70.
                // The result is not clamped, so overuse lowers the total.
                subscriptionCredits - subscriptionUsedCredits
            }

            // Error and Canceled subscriptions add nothing; only available is counted.
            Subscription.ActiveSubscription.SubscriptionStatus.Error,
            Subscription.ActiveSubscription.SubscriptionStatus.Canceled -> 0
        }
    }
    return available + sub
}
