package app.navigation

import app.billing4.PurchaseState

/** What the subscription upsell's route does when a purchase fails; the screen reports each status change. */
fun interface ResendOnErrorHandler {
    fun onError()

    fun onPurchaseStatusChanged(status: PurchaseState?) {
        if (status is PurchaseState.Error) onError()
    }
}
