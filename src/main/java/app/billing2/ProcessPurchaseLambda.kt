package app.billing2

// Representing the process purchase lambda from the outer class
class ProcessPurchaseLambda(
    private val billingManager: BillingManager,
    private val queryProductDetailsParams: j5.o_2
) {
    suspend operator fun invoke(): Any? {
        // Ensures a connection before the billing client is handed to the call below.
        billingManager.ensureConnected()
        return j5.d_2.a(billingManager.billingClient, queryProductDetailsParams)
    }
}
