package app.account.model

/** The credits a user can spend: their own, plus what an active subscription still holds. */
object CreditsCalculator {
    fun computeAvailable(credits: CreditsModel, subscription: Subscription): Int =
        credits.available + ((subscription as? Subscription.ActiveSubscription)?.takeIf { it.isActive }?.let { it.credits - it.usedCredits } ?: 0)
}
