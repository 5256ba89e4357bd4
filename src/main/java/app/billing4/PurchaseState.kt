package app.billing4

/**
 * Processing, then Activated or Error, come from PurchaseAcknowledgeFlow; Started comes from
 * BillingFlowLauncher.
 */
sealed class PurchaseState {
    /** billing flow was started */
    data class Started(val productId: String) : PurchaseState()

    /** purchase is completed but not yet acknowledged */
    data class Processing(
        val purchaseToken: String,
        val productIds: ArrayList<String>
    ) : PurchaseState()

    /** subscription was reported active for the purchase */
    data class Activated(val productIds: ArrayList<String>) : PurchaseState()

    /** purchase was aborted */
    data object Cancelled : PurchaseState()

    /** an error occurred in the purchase flow */
    data class Error(val error: Throwable) : PurchaseState()
}

/** A purchase that has ended: activated, cancelled or failed. */
val PurchaseState?.isFinished: Boolean
    get() = this is PurchaseState.Activated || this is PurchaseState.Cancelled || this is PurchaseState.Error
