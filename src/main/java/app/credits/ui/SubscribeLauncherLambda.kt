/*
 * A suspending callable that starts the billing manager's purchase flow from the given activity
 * for one stored product and offer pair.
 */
package app.credits.ui

import android.app.Activity

class SubscribeLauncherLambda(
    val repository: AnalyticsLogger,
    val activity: Activity,
    val productDetails: j5.k_2,
    val offerDetails: j5.k_2.d_2
) {
    suspend operator fun invoke() {
        repository.billingManager.launchPurchaseFlow(activity, productDetails, offerDetails)
    }
}
