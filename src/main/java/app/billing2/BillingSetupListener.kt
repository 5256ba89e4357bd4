/*
 * Turns the billing client's setup callback into the resumption of a suspended coroutine. A
 * successful setup resumes it with Unit, and any other response code resumes it with a
 * BillingException.
 */
package app.billing2

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class BillingSetupListener(
    private val continuation: Continuation<Unit>
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is the billing library's OK code. The error message includes both the
        // code and the debug message.
        if (billingResult.responseCode == 0) {
            continuation.resume(Unit)
        } else {
            continuation.resumeWithException(
                BillingException("Error ${billingResult.responseCode} while connecting to billing client: ${billingResult.debugMessage}")
            )
        }
    }

    /**
     * A disconnect never touches the continuation, so it is resumed only from the setup callback.
     */
    override fun onBillingServiceDisconnected() {
        // Not handled here.
    }
}
